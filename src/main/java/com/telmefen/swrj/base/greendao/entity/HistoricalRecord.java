package com.telmefen.swrj.base.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search keyword of the search history, with the time it was last searched.
 */
@Entity
public class HistoricalRecord {

    @Id(autoincrement = true)
    private Long id;
    private String content;
    private String createTime;

    @Generated(hash = 1789395424)
    public HistoricalRecord(Long id, String content, String createTime) {
        this.id = id;
        this.content = content;
        this.createTime = createTime;
    }

    @Generated(hash = 1431390287)
    public HistoricalRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
