/*
 * Carries one product record as plain fields, with a getter and a setter for each, plus a list of
 * FileVo entries. Nothing here checks or converts values: text fields such as pweight and pformat
 * stay Strings, times stay longs, and the getters return the stored references, including the
 * fileVos list itself. toString() writes out every field. FileVo is a non-static inner class, so
 * each instance is tied to an enclosing ProductInfo and must be created through one.
 */
package com.garritia.rosewood.bean;

import java.util.List;

public class ProductInfo {

    /**
     * int and long fields default to 0 and String fields to null until a setter runs, so an unset
     * id reads as 0.
     */
    private int id;
    private String firm;
    private String code;
    private String name;
    private String material;
    private String introduce;
    private int createId;
    /**
     * createTime and updateTime are plain longs; no unit or conversion is applied to them here.
     */
    private long createTime;
    private long updateTime;
    private int sellerId;
    private String mediaDomain;
    private String style1;
    private String style2;
    private String texture;
    private String maker1;
    private String maker2;
    private String years1;
    private String years2;
    private String orginPlace;
    private String pformat;
    /**
     * pformat and pweight are held as Strings, so any arithmetic on them needs parsing first.
     */
    private String pweight;
    private String judge;
    private String surveyor;
    private String soldUnit;
    private String judgeUnit;
    private String formatUnit;
    private String weightUnit;
    /**
     * May be null when never set; getFileVos() and setFileVos() pass the same list reference, so a
     * change made through either side shows in both.
     */
    private List<FileVo> fileVos;

    public String getCode() {
        return code;
    }

    public int getCreateId() {
        return createId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<FileVo> getFileVos() {
        return fileVos;
    }

    public String getFirm() {
        return firm;
    }

    public String getFormatUnit() {
        return formatUnit;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getJudge() {
        return judge;
    }

    public String getJudgeUnit() {
        return judgeUnit;
    }

    public String getMaker1() {
        return maker1;
    }

    public String getMaker2() {
        return maker2;
    }

    public String getMaterial() {
        return material;
    }

    public String getMediaDomain() {
        return mediaDomain;
    }

    public String getName() {
        return name;
    }

    public String getOrginPlace() {
        return orginPlace;
    }

    public String getPformat() {
        return pformat;
    }

    public String getPweight() {
        return pweight;
    }

    public int getSellerId() {
        return sellerId;
    }

    public String getSoldUnit() {
        return soldUnit;
    }

    public String getStyle1() {
        return style1;
    }

    public String getStyle2() {
        return style2;
    }

    public String getSurveyor() {
        return surveyor;
    }

    public String getTexture() {
        return texture;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public String getYears1() {
        return years1;
    }

    public String getYears2() {
        return years2;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileVos(List<FileVo> fileVos) {
        this.fileVos = fileVos;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public void setFormatUnit(String formatUnit) {
        this.formatUnit = formatUnit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public void setJudgeUnit(String judgeUnit) {
        this.judgeUnit = judgeUnit;
    }

    public void setMaker1(String maker1) {
        this.maker1 = maker1;
    }

    public void setMaker2(String maker2) {
        this.maker2 = maker2;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMediaDomain(String mediaDomain) {
        this.mediaDomain = mediaDomain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrginPlace(String orginPlace) {
        this.orginPlace = orginPlace;
    }

    public void setPformat(String pformat) {
        this.pformat = pformat;
    }

    public void setPweight(String pweight) {
        this.pweight = pweight;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setSoldUnit(String soldUnit) {
        this.soldUnit = soldUnit;
    }

    public void setStyle1(String style1) {
        this.style1 = style1;
    }

    public void setStyle2(String style2) {
        this.style2 = style2;
    }

    public void setSurveyor(String surveyor) {
        this.surveyor = surveyor;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setYears1(String years1) {
        this.years1 = years1;
    }

    public void setYears2(String years2) {
        this.years2 = years2;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, so a null field prints as firm='null',
        // while int and long fields print bare, for example id=0 when unset; fileVos is appended
        // through string concatenation and prints null when absent.
        return "ProductInfo{" +
                "id=" + id +
                ", firm='" + firm + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", material='" + material + '\'' +
                ", introduce='" + introduce + '\'' +
                ", createId=" + createId +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", sellerId=" + sellerId +
                ", mediaDomain='" + mediaDomain + '\'' +
                ", style1='" + style1 + '\'' +
                ", style2='" + style2 + '\'' +
                ", texture='" + texture + '\'' +
                ", maker1='" + maker1 + '\'' +
                ", maker2='" + maker2 + '\'' +
                ", years1='" + years1 + '\'' +
                ", years2='" + years2 + '\'' +
                ", orginPlace='" + orginPlace + '\'' +
                ", pformat='" + pformat + '\'' +
                ", pweight='" + pweight + '\'' +
                ", judge='" + judge + '\'' +
                ", surveyor='" + surveyor + '\'' +
                ", soldUnit='" + soldUnit + '\'' +
                ", judgeUnit='" + judgeUnit + '\'' +
                ", formatUnit='" + formatUnit + '\'' +
                ", weightUnit='" + weightUnit + '\'' +
                ", fileVos=" + fileVos +
                '}';
    }

    /**
     * Non-static, so an instance can only be made through an enclosing ProductInfo, for example
     * product.new FileVo().
     */
    public class FileVo {

        private String encryptUrl;
        private String encryptThumUrl;
        /**
         * type is an int with no values defined here; it stays 0 until set.
         */
        private int type;

        public String getEncryptThumUrl() {
            return encryptThumUrl;
        }

        public String getEncryptUrl() {
            return encryptUrl;
        }

        public int getType() {
            return type;
        }

        public void setEncryptThumUrl(String encryptThumUrl) {
            this.encryptThumUrl = encryptThumUrl;
        }

        public void setEncryptUrl(String encryptUrl) {
            this.encryptUrl = encryptUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Quotes both URL strings and prints type bare, in the same style as
            // ProductInfo.toString().
            return "FileVo{" +
                    "encryptUrl='" + encryptUrl + '\'' +
                    ", encryptThumUrl='" + encryptThumUrl + '\'' +
                    ", type=" + type +
                    '}';
        }
    }
}
