// Stands in for kotlinx-serialization's Decoder and Encoder as the library files in json/serializer
// take them; nothing in the app reaches them.
package W6

interface Decoder

interface Encoder
