package com.dalreria.broker.app.mine.ui.fragment

import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.broker.app.customer.ui.uploadPath as pickedFile

/** The file to upload for a picked picture (the mine pages call it unqualified). */
fun LocalMedia.uploadPath(): String = pickedFile()
