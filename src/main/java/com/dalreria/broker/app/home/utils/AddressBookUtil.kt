/*
 * Reads phone numbers and a display name for a picked contact from the Android contacts provider.
 * getLinkMessage queries the given URI, moves to its first row and hands that cursor to
 * getContactPhone. getContactPhone runs a second query on the phone table by contact ID and
 * returns a two-slot array of name and numbers, and the outer cursor is closed by use. getPhoneNum
 * is a separate path that takes a ContentResolver and packs its result into one "numbers/name"
 * string.
 */
package com.dalreria.broker.app.home.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log

import com.dalreria.broker.app.base.utils.DataUtils

import kotlin.text.replace

class AddressBookUtil {

    companion object {

        /**
         * The URI must point at a contact row with HAS_PHONE_NUMBER and _ID columns, since
         * getContactPhone reads whichever row the cursor is on after moveToFirst.
         */
        fun getLinkMessage(uri: Uri, context: Context): Array<String?> {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            cursor!!.moveToFirst()
            return cursor.use { getContactPhone(context, it) }
        }

        private fun getContactPhone(
            context: Context,
            cursor: Cursor
        ): Array<String?> {
            // Slot 0 holds the name and slot 1 the numbers. Slot 1 starts empty so the
            // concatenation below builds from "", while slot 0 stays null when the contact has no
            // phone rows.
            val bookData =
                arrayOfNulls<String?>(2)
            bookData[1] = ""
            //根据联系人的ID获取此人的电话号码
            val phoneCount =
                cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
            // Contacts without any phone number skip the second query, so the result is [null,
            // ""].
            if (phoneCount > 0) {
                val contectId =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                val phones =
                    context.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contectId,
                        null,
                        null
                    )


                // Each phone row appends its number with spaces and hyphens removed, plus a
                // trailing comma; for example, rows "12 34" and "5-6" give "1234,56,".
                if (phones!!.moveToFirst()) {
                    while (!phones.isAfterLast) {
                        //电话号码
                        val phoneNumber =
                            phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                        //获取联系人名称
                        var contactName = phones.getString(
                            phones.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                            )
                        )


                        bookData[1] = bookData[1] +
                                phoneNumber.replace(" ", "").replace("-", "") + ","

                        // The name is cleaned the same way and compared with the first element
                        // DataUtils.stringToList yields for the numbers so far. On a match the
                        // name is blanked, so a contact whose display name equals its number comes
                        // back with an empty name.
                        if (contactName.replace(" ", "").replace("-", "") == DataUtils.stringToList(
                                bookData[1]
                            )[0]
                        ) {
                            contactName = ""
                        }
                        // This slot is overwritten on every row, so the returned name is the one
                        // from the last phone row.
                        bookData[0] = contactName
                        Log.i(
                            "123231",
                            bookData[1] + "+++++++++++++++" + bookData[0] + "------------------" + DataUtils.stringToList(
                                bookData[1]
                            )[0]
                        )
                        phones.moveToNext()
                    }
                    if (!phones.isClosed) {
                        phones.close()
                    }
                }
            }
            return bookData
        }

        /**
         * Returns the cleaned numbers joined by commas, then a slash and the name. For example,
         * numbers "12 34" and "56" with name N give "1234,56/N". A null URI or a null cursor gives
         * "/".
         */
        fun getPhoneNum(reContentResolverol: ContentResolver, contactData: Uri?):String{
            var phoneNum = ""
            var name = ""//联系人姓名
            if (contactData != null) {
                val cursor: Cursor? = reContentResolverol.query(contactData, null, null, null, null)
                if (cursor != null) {
                    cursor.moveToFirst()
                    //获取联系人姓名
                    name =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    //获取联系人ID
                    val contactId =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                    //获取联系人数据表的所有数据
                    val phoneCursor: Cursor? = reContentResolverol.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                        null,
                        null
                    )
                    if (phoneCursor != null&&phoneCursor.moveToFirst()) {
                        //循环读取所有电话类型的数据
                        var phoneNumber: String =
                            phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        // Only surrounding whitespace and inner spaces are removed here; hyphens
                        // stay, unlike in getContactPhone.
                        phoneNumber = phoneNumber.trim()
                        phoneNumber = phoneNumber.replace(" ", "")
                        phoneNum=phoneNumber
                        // The first number is taken above, so the loop starts at the second row
                        // and prefixes each number with a comma, leaving no trailing comma.
                        while (phoneCursor.moveToNext()){
                            var phoneNumbers: String =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            phoneNumbers = phoneNumbers.trim()
                            phoneNumbers = phoneNumbers.replace(" ", "")
                            phoneNum=phoneNum+","+phoneNumbers
                        }
                    }
                    phoneCursor?.close()
                    cursor.close()
                }
            }
            return "${phoneNum}/${name}"
        }

    }
}
