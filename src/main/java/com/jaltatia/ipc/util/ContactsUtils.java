/*
 * Builds a sorted list of share targets from the device contacts. It reads phone numbers first and
 * then email addresses through the contacts provider, and keeps only the values that
 * IpcCommonUtils.isUsernameAvailable accepts. Phone entries are tagged with type 2 and email
 * entries with type 1, and each carries the contact's display name. The combined list is then
 * ordered by ShareContactsBean's own compareTo.
 */
package com.jaltatia.ipc.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.bean.ShareContactsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactsUtils {
    @NonNull
    public static ArrayList<ShareContactsBean> getShareContacts(Context context) {
        // The list starts empty, so a null cursor or no matching rows gives an empty list rather
        // than null, as the @NonNull return requires.
        ArrayList<ShareContactsBean> contactsBeanArrayList = new ArrayList<>(0);
        ContentResolver cr = context.getContentResolver();
        //获取联系人手机号码
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, "display_name"},
                null, null, null);
        if (phones != null) {
            while (phones.moveToNext()) {
                String phoneNumber = phones.getString(0);
                // Spaces and dashes are removed before the number is validated and stored, so "555
                // 0100-22" becomes "555010022".
                String trim = phoneNumber.replace(" ", "").replace("-", "");
                String name = phones.getString(1);
                if (IpcCommonUtils.isUsernameAvailable(trim)) {
                    contactsBeanArrayList.add(new ShareContactsBean(name, trim, 2));
                }
            }
            phones.close();
        }

        //获取联系人邮箱
        Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS, "display_name"},
                null, null, null);
        if (emailCur != null) {
            while (emailCur.moveToNext()) {
                String email = emailCur.getString(0);
                String name = emailCur.getString(1);
                if (IpcCommonUtils.isUsernameAvailable(email)) {
                    contactsBeanArrayList.add(new ShareContactsBean(name, email, 1));
                }
            }
            emailCur.close();
        }

        // 按 ShareContactsBean 的自然顺序排序
        Collections.sort(contactsBeanArrayList, new Comparator<ShareContactsBean>() {
            @Override
            public int compare(ShareContactsBean o1, ShareContactsBean o2) {
                return o1.compareTo(o2);
            }
        });
        return contactsBeanArrayList;
    }
}
