package com.dalreria.broker.app.home.ui

import com.dalreria.broker.app.customer.ui.uploadPath as customerUploadPath
import com.luck.picture.lib.entity.LocalMedia

/** The file to upload for a picked picture (the same choice as the customer screens make). */
fun LocalMedia.uploadPath(): String = customerUploadPath()
