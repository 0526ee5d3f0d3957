// Stands in for Glide's DataFetcher (e_2) and its local-Uri fetchers (m_2) as the library part of
// the merged app/ralrozo/db/TypedHolder.kt (UriLoader's fetcher factory) builds them; nothing in the
// app reaches that part.
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri

interface e_2

class m_2(val kind: Int, val uri: Uri, val resolver: ContentResolver) : e_2
