package com.lannenex.reader;

/**
 * 读取身份证信息的统一接口
 */
public interface IdCardReader {
    /**
     * 选择applet。
     *
     * @return 选择结果
     * @throws IdCardException   读卡出错时抛出
     */
    public boolean selectEidApplet() throws IdCardException;

    /**
     * 读取基本信息。
     *
     * @return 读取结果
     * @throws IdCardException   读卡出错时抛出
     */
    public boolean readBasicInfo() throws IdCardException;

    /**
     * 判断是否有数字证书。
     *
     * @return true表示读取到证书
     * @throws IdCardException   读卡出错时抛出
     */
    public boolean hasCertificate() throws IdCardException;

    /**
     * 获取卡号
     *
     * @return 卡号
     * @throws IdCardException   读卡出错时抛出
     */
    public String getCardNumber() throws IdCardException;

    /**
     * 获取照片
     *
     * @return base64编码的照片
     */
    public String getPhotoBase64();

    /**
     * 请求签名
     * @param digest 摘要
     * @return 签名
     * @throws IdCardException   读卡出错时抛出
     */
    public byte[] signHash(byte[] digest) throws IdCardException;
}
