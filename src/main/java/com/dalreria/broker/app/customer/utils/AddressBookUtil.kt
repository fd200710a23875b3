/*
 * Reads a chosen contact's display name and phone numbers from the Android contacts provider.
 * getLinkMessage queries the given contact URI, moves to its first row and passes that cursor to
 * getContactPhone. getContactPhone runs a second query on the phone data table, filtered by the
 * contact's _ID, and collects the numbers into a two-slot array. getPhoneNum does the same
 * two-step lookup through a ContentResolver and packs the result into one "numbers/name" string.
 * The cursors these methods open are closed once reading finishes.
 */
package com.dalreria.broker.app.customer.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import com.dalreria.broker.app.base.utils.DataUtils

class AddressBookUtil{

    companion object {

        /**
         * 根据游标中联系人的contactId获取联系人的名称和电话号码
         *
         * @param cursor 已定位到联系人的游标
         * @return 数组：[0] 为联系人名称（与首个号码相同时为空），[1] 为以逗号结尾拼接的手机号码
         */
        private fun getContactPhone(context : Context,cursor: Cursor): Array<String?> {
            // The caller must have the cursor on a contact row. The phone query runs only when
            // HAS_PHONE_NUMBER is above zero. Otherwise the method returns [null, ""].
            val uid = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
            var userPhones : Array<String?> = arrayOfNulls(2)
            // Slot 1 starts as "" so the first concatenation does not begin with the text "null".
            // Slot 0 stays null when no phone row is read.
            userPhones?.set(1,"")
            if (uid > 0) {
                val contactId =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                //获取联系人的电话号码列表
                val phone = context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null,
                    null
                )
                // The !! means a null result from the phone query throws here instead of being
                // skipped.
                if (phone!!.moveToFirst()) {
                    while (!phone.isAfterLast) {
                        val userMobile = phone.getString(
                            phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        )
                        var userName = phone.getString(
                            phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                        )
                        // Spaces and hyphens are stripped and a comma is appended, so "123 45-67"
                        // adds "1234567," to the running string.
                        userPhones?.set(1,userPhones?.get(1).toString()+userMobile.replace(" ","").replace("-","")+",")
                        // The name is compared, after the same stripping, with the first element
                        // DataUtils.stringToList gives for the accumulated numbers. If they match,
                        // the name is blanked.
                        if (userName.replace(" ","").replace("-","") == DataUtils.stringToList(userPhones?.get(1).toString())[0]){
                            userName = ""
                        }
                        // Slot 0 is overwritten on every row, so the name from the last phone row
                        // is the one returned.
                        userPhones?.set(0,userName)
                        Log.i("123231","${userPhones?.get(1).toString()}"+"+++++++++++++++"+"${userPhones?.get(0).toString()}"+"------------------"+"${DataUtils.stringToList(userPhones?.get(1).toString())[0].toString()}")
                        phone.moveToNext()
                    }
                }
                // This closes only the phone cursor. The contact cursor belongs to the caller.
                if (!phone.isClosed)
                {
                    phone.close()
                }
            }
            return userPhones
        }


        /**
         * The URI must yield at least one row, because getContactPhone reads columns from the
         * first row. A null cursor throws at the !! below.
         */
        fun getLinkMessage(uri: Uri,context: Context):Array<String?>{
            val cursor = context!!.contentResolver.query(
                uri, null, null, null,
                null
            )
            cursor?.moveToFirst()

            val result = getContactPhone(context,cursor!!)
            // The contact cursor is closed here after getContactPhone has finished with it.
            cursor.close()
            return result
        }


        /**
         * Returns "numbers/name". Numbers are trimmed, spaces are removed (hyphens are kept) and
         * they are joined by commas with no trailing comma. For example, numbers "1 2" and "34"
         * for name "A" give "12,34/A". A null URI or a null cursor gives "/".
         */
        fun getPhoneNum(reContentResolverol: ContentResolver, contactData: Uri?): String {
            var phones: String = ""
            var name = ""
            if (contactData != null) {
                val cursor: Cursor? =
                    reContentResolverol.query(
                        contactData, null, null, null, null
                    )
                if (cursor != null) {
                    cursor.moveToFirst()
                    name = cursor.getString(
                        cursor.getColumnIndex(
                            ContactsContract.PhoneLookup.DISPLAY_NAME
                        )
                    )
                    val phoneId = cursor.getString(
                        cursor.getColumnIndex(
                            ContactsContract.Contacts._ID
                        )
                    )
                    //得到电话号码列
                    val phone: Cursor? =
                        reContentResolverol.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + phoneId,
                            null,
                            null
                        )
                    // The first number is taken without a separator. Each later row is prefixed
                    // with a comma inside the loop.
                    if (phone != null && phone.moveToFirst()) {
                        phones = phone.getString(
                            phone.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            )
                        ).trim().toString().replace(" ", "")
                        while (phone.moveToNext()) {
                            phones += "," + phone.getString(
                                phone.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )
                            ).trim().toString().replace(" ", "")
                        }
                    }
                    phone?.close()
                    cursor.close()
                }
            }
            return "$phones/$name"
        }
    }
}
