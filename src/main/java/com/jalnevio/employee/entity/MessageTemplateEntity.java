/*
 * Bundles one day's message statistics into a value that cannot change after construction: the
 * single constructor sets every field, and only getters follow, with no setters. Statistics come
 * in pairs, one for all messages and one for each of G10 to G14 and G16; G15 has no pair. Every
 * value stays a String, so a caller that wants a ratio such as sumG10 over countG10 must parse
 * both first and handle a zero or non-numeric count.
 */
package com.jalnevio.employee.entity;

/**
 * 我的消息一天的统计：每组为 已处理数 sum / 总数 count，包括全部和 G10~G14、G16 各类型
 * (MyMessageDao.findAllByDate)
 */
public class MessageTemplateEntity {

    /**
     * Day the counts belong to, kept as text in whatever format the caller passes in.
     */
    private String date;
    private String sum;
    private String count;
    private String sumG10;
    private String countG10;
    private String sumG11;
    private String countG11;
    private String sumG12;
    private String countG12;
    private String sumG13;
    private String countG13;
    private String sumG14;
    private String countG14;
    private String sumG16;
    private String countG16;

    /**
     * 参数顺序：date, sum, count, 然后每个类型先 sumGxx 后 countGxx
     */
    public MessageTemplateEntity(String date, String sum, String count,
                                 String sumG10, String countG10,
                                 String sumG11, String countG11,
                                 String sumG12, String countG12,
                                 String sumG13, String countG13,
                                 String sumG14, String countG14,
                                 String sumG16, String countG16) {
        // Parameters map to fields one to one by name. Because all fifteen parameters are Strings,
        // swapping two arguments at a call site still compiles and silently puts a count in the
        // wrong field.
        this.date = date;
        this.sum = sum;
        this.count = count;
        this.sumG10 = sumG10;
        this.countG10 = countG10;
        this.sumG11 = sumG11;
        this.countG11 = countG11;
        this.sumG12 = sumG12;
        this.countG12 = countG12;
        this.sumG13 = sumG13;
        this.countG13 = countG13;
        this.sumG14 = sumG14;
        this.countG14 = countG14;
        this.sumG16 = sumG16;
        this.countG16 = countG16;
    }

    public String getDate() {
        return date;
    }

    public String getSum() {
        return sum;
    }

    public String getCount() {
        return count;
    }

    public String getSumG10() {
        return sumG10;
    }

    public String getCountG10() {
        return countG10;
    }

    public String getSumG11() {
        return sumG11;
    }

    public String getCountG11() {
        return countG11;
    }

    public String getSumG12() {
        return sumG12;
    }

    public String getCountG12() {
        return countG12;
    }

    public String getSumG13() {
        return sumG13;
    }

    public String getCountG13() {
        return countG13;
    }

    public String getSumG14() {
        return sumG14;
    }

    public String getCountG14() {
        return countG14;
    }

    public String getSumG16() {
        return sumG16;
    }

    public String getCountG16() {
        return countG16;
    }
}
