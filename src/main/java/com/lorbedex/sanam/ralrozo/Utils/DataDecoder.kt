/*
 * Decrypts AES-encrypted asset files and turns the JSON inside into model objects. The companion's
 * init loads the native library before getpapi or any other companion member is used. decryptAsset
 * builds the key from AppConfig.keyHex on its first call, caches it in AppConfig and decrypts a
 * whole asset in one step. loadModel appends .enc to the path, decrypts the file and parses it
 * with AppConfig.jsonConverter, and it returns null on any exception.
 */
package com.lorbedex.sanam.ralrozo.Utils

import android.content.Context
import android.util.Log
import app.music.data.PatternData
import com.google.gson.reflect.TypeToken
import com.google.gson.internal.Primitives
import paywall.ui.AppConfig
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import java.io.StringReader

class DataDecoder {

    companion object {

        init {
            System.loadLibrary("native-lib")
        }

        external fun getpapi(): String


        fun decryptAsset(context: Context, encryptedFileName: String): String {

            // Key setup runs only while keyBytes is null, so later calls reuse the cached
            // SecretKeySpec. A pair that is not hex throws NumberFormatException to the caller.
            if(AppConfig.keyBytes==null){
                val hexString = AppConfig.keyHex
                // Every pair of hex digits becomes one key byte
                val key = hexString.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                AppConfig.keyBytes=key
                AppConfig.secretKey = SecretKeySpec(AppConfig.keyBytes, "AES")
            }


            Log.d("DecryptedContent", encryptedFileName);
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, AppConfig.secretKey)

            // Open the encrypted file from assets
            val inputStream = context.assets.open(encryptedFileName)
            // A missing asset makes open throw IOException; that call is outside the try below.
            val encryptedBytes = inputStream.readBytes()

            return try {
                val decryptedBytes = cipher.doFinal(encryptedBytes)
                // Kotlin's String(ByteArray) decodes the bytes as UTF-8. A decryption failure
                // returns an error message string instead of throwing.
                String(decryptedBytes)
            } catch (ex: Exception) {
                "Error during decryption: ${ex.message}"
            }
        }

        /**
         * loadPatternData and loadPatternDataAlt both call loadModel for PatternData with the same
         * arguments.
         */
        fun loadPatternData(context: Context,folderPath: String): PatternData? {
            return loadModel(context, folderPath, PatternData::class.java)
        }

        fun loadPatternDataAlt(context: Context,folderPath: String): PatternData? {
            return loadModel(context, folderPath, PatternData::class.java)
        }



        fun <T> loadModel(context: Context?, folderPath: String?, kClass: Class<T>): T? {
            try {
                val decryptedJson = decryptAsset(context!!,"${folderPath}.enc");
                Log.d("DecryptedContent","${folderPath}");
                val objectMapper = AppConfig.jsonConverter
                val javaType = TypeToken.get(kClass)
                // Primitives.wrap maps a primitive class to its boxed type, so cast also works
                // when kClass is primitive. Any parse failure goes to the catch and returns null.
                return Primitives.wrap(kClass).cast(
                    if (decryptedJson == null) null else objectMapper.fromJson (StringReader (decryptedJson),
                        javaType
                    )
                )
            } catch (e: Exception) {
                Log.d("merror", "error occurred ", e)
                e.printStackTrace()
                return null
            }
        }

    }
}
