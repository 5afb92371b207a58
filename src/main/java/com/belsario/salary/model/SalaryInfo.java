/*
 * A plain holder for one slip's values, all kept as strings: the parser fills each field through
 * its setter, and only xj and wj have getters. Nothing is parsed or checked, so an amount keeps
 * exactly the text it was given, and a field whose setter is never called stays null.
 */
package com.belsario.salary.model;

/**
 * One salary slip, as SalaryXmlParser reads it: each field holds the text of the msg child of
 * the same name.
 */
public class SalaryInfo {
    private String xj;
    private String fubu;
    private String wj;
    private String zb;
    private String shb;
    private String gw;
    private String syys;
    private String sfje;
    private String jgh;
    private String sf;
    private String yfhj;
    private String fb;
    private String sybx;
    private String ffyf;
    private String tz;
    private String df;
    private String kkhj;
    private String qtkk;
    private String bl;
    private String fgf;
    private String gt;
    private String gjj;
    private String sk;

    /**
     * Returns the text as stored, or null if setXj was never called.
     */
    public String getXj() {
        return xj;
    }

    /**
     * Returns the text as stored, or null if setWj was never called.
     */
    public String getWj() {
        return wj;
    }

    /**
     * Every setter stores its argument as given, null or empty included, with no trimming or
     * conversion.
     */
    public void setXj(String xj) {
        this.xj = xj;
    }

    public void setFubu(String fubu) {
        this.fubu = fubu;
    }

    public void setWj(String wj) {
        this.wj = wj;
    }

    public void setZb(String zb) {
        this.zb = zb;
    }

    public void setShb(String shb) {
        this.shb = shb;
    }

    public void setGw(String gw) {
        this.gw = gw;
    }

    public void setSyys(String syys) {
        this.syys = syys;
    }

    public void setSfje(String sfje) {
        this.sfje = sfje;
    }

    public void setJgh(String jgh) {
        this.jgh = jgh;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public void setYfhj(String yfhj) {
        this.yfhj = yfhj;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public void setSybx(String sybx) {
        this.sybx = sybx;
    }

    public void setFfyf(String ffyf) {
        this.ffyf = ffyf;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setDf(String df) {
        this.df = df;
    }

    public void setKkhj(String kkhj) {
        this.kkhj = kkhj;
    }

    public void setQtkk(String qtkk) {
        this.qtkk = qtkk;
    }

    public void setBl(String bl) {
        this.bl = bl;
    }

    public void setFgf(String fgf) {
        this.fgf = fgf;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public void setGjj(String gjj) {
        this.gjj = gjj;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }
}
