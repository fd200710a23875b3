/*
 * Room table row for one saved video draft: its description, address text, latitude and longitude,
 * image and video paths, duration and user ID, plus a printable form for logs. Every field is a
 * boxed type, so each column may hold null. Because autoGenerate is set, a draft inserted with a
 * null id gets its key assigned by Room. Being Serializable, a whole draft can pass through Java
 * serialization as one object.
 */
package com.dalreria.broker.app.base.draftvideodb;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 视频草稿消息
 */
@Entity
public class DraftBean implements Serializable {
    /**
     * id
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    /**
     * 描述
     */
    @ColumnInfo(name = "video_des")
    public String videoDes;
    /**
     * 地址
     */
    @ColumnInfo(name = "video_address")
    public String videoAddress;
    /**
     * 纬度
     */
    @ColumnInfo(name = "latitude")
    public Double latitude;
    /**
     * 经度
     */
    @ColumnInfo(name = "longitude")
    public Double longitude;

    /**
     * 图片地址
     */
    @ColumnInfo(name = "image_path")
    public String imagePath;

    /**
     * 视频地址
     */
    @ColumnInfo(name = "video_path")
    public String videoPath;

    /**
     * 视频时长
     */
    @ColumnInfo(name = "video_dur")
    public Integer videoDur;

    /**
     * 用户ID
     */

    @ColumnInfo(name = "user_id")
    public String userID;

    @Override
    public String toString() {
        // Null fields print as null, and string fields are wrapped in single quotes, so an empty
        // description shows as videoDes='' while a missing one shows as videoDes='null'.
        return "DraftBean{" +
                "id=" + id +
                ", videoDes='" + videoDes + '\'' +
                ", videoAddress='" + videoAddress + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", imagePath='" + imagePath + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", videoDur=" + videoDur +
                ", userID='" + userID + '\'' +
                '}';
    }
}
