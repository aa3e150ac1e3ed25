/*
 * Notice record that can travel between screens in an Intent. writeToParcel flattens its six
 * fields and CREATOR rebuilds them, reading them back in exactly the same order.
 */
package com.dalberix.android.property.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Notice implements Parcelable {

    private String id;
    /**
     * The read flag is an int; the tests treat 1 as read.
     */
    private int isread;
    private String title;
    private String createtime;
    private String strContent;
    private String img;

    public String getId() {
        return id;
    }

    public int getIsread() {
        return isread;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getStrContent() {
        return strContent;
    }

    public String getImg() {
        return img;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel: id, isread, title, createtime, strContent,
        // img. A field added on only one side shifts every later read.
        dest.writeString(id);
        dest.writeInt(isread);
        dest.writeString(title);
        dest.writeString(createtime);
        dest.writeString(strContent);
        dest.writeString(img);
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            Notice notice = new Notice();
            notice.id = source.readString();
            notice.isread = source.readInt();
            notice.title = source.readString();
            notice.createtime = source.readString();
            notice.strContent = source.readString();
            notice.img = source.readString();
            return notice;
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
