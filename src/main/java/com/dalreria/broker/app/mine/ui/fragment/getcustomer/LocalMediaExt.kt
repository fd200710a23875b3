package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.broker.app.customer.ui.uploadPath as pickedFile

/** The file to upload for a picked picture (the card page calls it unqualified). */
fun LocalMedia.uploadPath(): String = pickedFile()
