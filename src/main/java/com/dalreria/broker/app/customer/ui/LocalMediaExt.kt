package com.dalreria.broker.app.customer.ui

import com.luck.picture.lib.entity.LocalMedia

/**
 * The file to upload for a picked picture: the compressed copy when there is one, otherwise the
 * file's own path (the Android Q copy first).
 */
fun LocalMedia.uploadPath(): String = when {
    isCompressed && !compressPath.isNullOrEmpty() -> compressPath
    !androidQToPath.isNullOrEmpty() -> androidQToPath
    !realPath.isNullOrEmpty() -> realPath
    else -> path
}
