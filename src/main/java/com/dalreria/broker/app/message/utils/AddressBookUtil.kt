/*
 * Reads phone contacts through the Android contacts provider. getLinkMessage opens a picked
 * contact URI and hands its first row to getContactPhone, which looks up that contact's numbers by
 * id. getPhoneNum does the same lookup on its own and packs the result into one string, while
 * readContacts lists every number on the device. Each method opens and closes its own cursors, and
 * reading them requires the contacts read permission.
 */
package com.dalreria.broker.app.message.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import com.dalreria.broker.app.base.utils.DataUtils
import org.wcy.android.utils.RxTool

public class AddressBookUtil {
    companion object {
        /**
         * 返回从获取的str中获取phone
         */
        private fun getContactPhone(context: Context, cursor: Cursor): Array<String?> {
            // Builds a two-slot result: index 0 is a display name, and index 1 is every number of
            // the contact with spaces and hyphens removed, each followed by a comma. For example,
            // "138 0000-1111" and "139 2222 3333" give "13800001111,13922223333,". With no phone
            // number, index 0 stays null and index 1 stays empty.
            var phoneNum: String? = null

            val phoneNumCount = cursor.getInt(cursor.getColumnIndex(
                    ContactsContract.Contacts.HAS_PHONE_NUMBER))
            var strings = arrayOfNulls<String>(2)
            strings[1] = ""
            if (phoneNumCount > 0) {
                // 获取联系人ID
                val contactId = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts._ID))
                // 获取联系人电话号码的cursor
                val phones = context.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                        + " = " + contactId, null, null)!!
                if (phones.moveToFirst()) {
                    while (!phones.isAfterLast) {
                        phoneNum = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        var contactName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        strings[1] += "${phoneNum!!.replace(" ", "").replace("-","")},"
                        // A display name that equals the first number after the same stripping is
                        // set to empty, so a contact saved without a real name yields no name.
                        // Index 0 ends up holding the name from the last row.
                        if (contactName.replace(" ", "").replace("-","") == DataUtils.stringToList(strings[1]!!)[0])contactName = ""
                        strings[0] = contactName
                        Log.i("123231","${strings[1]}+++++++++++++++${strings[0]}------------------${DataUtils.stringToList(strings[1]!!)[0]}")
                        phones.moveToNext()
                    }
                    if (!phones.isClosed) {
                        phones.close()
                    }
                }
            }
            return strings
        }

        fun getLinkMessage(uri: Uri, context: Context): Array<String?> {
            //创建内容解析者
            val contentResolver = context.contentResolver
            val cursor = contentResolver.query(uri, null, null, null, null)
            // The cursor is moved to its first row because getContactPhone reads the current row,
            // and use closes the cursor once getContactPhone returns.
            cursor!!.use {
                it.moveToFirst()
                return getContactPhone(context, it)
            }
        }

        /**
         * Returns "numbers/name", with each number trimmed, stripped of spaces and joined by
         * commas, for example "13800001111,13922223333/Name". With a null URI or a null cursor,
         * both parts stay empty and the result is "/".
         */
        fun getPhoneNum(reContentResolverol: ContentResolver, contactData: Uri?): String {
            var phoneNum = ""
            var contactName = ""
            if (contactData != null) {
                val cursor = reContentResolverol.query(contactData, null, null, null, null)
                if (cursor != null) {
                    cursor.moveToFirst()
                    //获取联系人姓名
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    //获取联系人Id
                    val contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                    //创建联系人数据操作的接口对象
                    val phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID,
                            null, null)
                    if (phone != null && phone.moveToFirst()) {
                        //获取联系人电话，取出所有电话号码


                        phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replace(" ", "")
                        // The first number is read before the loop so that each later number is
                        // appended after a comma, with no leading or trailing separator.
                        while (phone.moveToNext()) {
                            val number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replace(" ", "")
                            phoneNum = "$phoneNum,$number"
                        }
                    }
                    phone?.close()
                    cursor.close()
                }
            }
            phoneNum = "$phoneNum/$contactName"
            return phoneNum
        }

        /**
         * 读取联系人号码
         */
        fun readContacts(): List<String>{
            val numbers = ArrayList<String>()
            var cursor: Cursor? = null
            try {
                cursor = RxTool.getContext()
                        .contentResolver
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, null, null, null)
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        cursor.getString(cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        val number = cursor.getString(cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER))
                        numbers.add(number)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return numbers
        }
    }
}
