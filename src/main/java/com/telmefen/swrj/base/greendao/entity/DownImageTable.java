package com.telmefen.swrj.base.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A downloaded operator image (default, failure, no-data... pictures), kept by file name with its
 * bytes.
 */
@Entity
public class DownImageTable {

    @Id(autoincrement = true)
    private Long id;
    private String url;
    private String fileName;
    private String createTime;
    private byte[] fileByte;

    @Generated(hash = 1169227557)
    public DownImageTable(Long id, String url, String fileName, String createTime, byte[] fileByte) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.createTime = createTime;
        this.fileByte = fileByte;
    }

    @Generated(hash = 1408004496)
    public DownImageTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public byte[] getFileByte() {
        return this.fileByte;
    }

    public void setFileByte(byte[] fileByte) {
        this.fileByte = fileByte;
    }
}
