/*
 * Reads a card number and certificate details through the CardSession in channel. checkSession
 * only tests that both public fields are set, authenticate adds a selectFile call that must report
 * authenticated, and readCertInfo runs authenticate before reading. readPan scans hex replies to
 * select and read APDUs for a length-prefixed card number; readCertInfo reads record bytes,
 * decodes them with parseCertificate and splits the issuer and subject DNs. Public methods return
 * 0 or a long error code and write results into an object the caller passes in.
 */
package com.alverio.apdu;

import android.text.format.DateFormat;

import com.alverio.model.AuthResult;
import com.alverio.model.CertInfo;
import com.alverio.model.DataBuffer;
import com.b.a.a.d.model.TeidText;
import com.b.a.a.d.model.TeidUsage;
import com.alverio.util.ByteUtil;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;

import javax.security.cert.X509Certificate;

/**
 * 读卡Channel
 */
public final class CardReader {
	//读卡会话
	public CardSession channel = null;
	//读卡会话factory
	public CardSessionFactory session = null;

	/**
	 * 取DN片段中最后一个等号之后的值。
	 *
	 * @param part
	 *            : DN按逗号拆分后的一个片段
	 * @return 最后一个等号之后的字符串
	 */
	private static String lastRdnValue(String part) {
		// Trimming drops the space after each DN comma, so " O=Example" gives "Example"; when
		// there are several equals signs, the piece after the last one wins.
		String tPart = part.trim();
		String[] sPart = tPart.split("=");
		if (sPart != null && sPart.length > 0) {
			return sPart[sPart.length - 1];
		}
		return null;
	}

	// 解析证书
	private static HashMap parseCertificate(byte[] cert) {
		X509Certificate x509 = null;
		HashMap certMap = new HashMap();

		try {

			// Decodes with java.security, then re-wraps the encoding in the older
			// javax.security.cert X509Certificate whose getters feed the map below.
			ByteArrayInputStream is = new ByteArrayInputStream(cert);
			CertificateFactory certf = CertificateFactory.getInstance("", "");
			x509 = X509Certificate.getInstance(certf.generateCertificate(is).getEncoded());
			String version;
			String issuerDN;
			String afterPeriod;
			String startPeriod;
			String serialNumber;
			String sigalgoName;
			String sigalgoOID;
			String sigalgorithmParams = null;
			String subjectDN;

			version = Integer.valueOf(x509.getVersion()).toString();

			issuerDN = x509.getIssuerDN().toString();

			afterPeriod = DateFormat.format("yyyy-MM-dd HH:mm:ss E",
					x509.getNotAfter()).toString();

			startPeriod = DateFormat.format("yyyy-MM-dd HH:mm:ss E",
					x509.getNotBefore()).toString();

			// The serial becomes lowercase hex without leading zeros, e.g. serial 255 gives ff.
			serialNumber = x509.getSerialNumber().toString(16);

			sigalgoName = x509.getSigAlgName();
			sigalgoOID = x509.getSigAlgOID();
			byte[] sigalgorithmParamsbyte = x509.getSigAlgParams();
			if (sigalgorithmParamsbyte != null) {
				sigalgorithmParams = ByteUtil.toHex(sigalgorithmParamsbyte,sigalgorithmParamsbyte.length);
			}

			subjectDN = x509.getSubjectDN().getName(); // 取旧接口方法


			certMap.put("version", version);
			certMap.put("issuerDN", issuerDN);
			certMap.put("afterPeriod", afterPeriod);
			certMap.put("startPeriod", startPeriod);
			certMap.put("serialNumber", serialNumber);
			certMap.put("", sigalgoName);
			certMap.put("", sigalgoOID);
			if (sigalgorithmParamsbyte!= null) {
				certMap.put("",sigalgorithmParams);
			}
			certMap.put("subjectDN", subjectDN);


		} catch (Exception e) {
			// Any exception makes the whole result null, which readCertInfo reports as a failure.
			certMap = null;
		}

		return certMap;
	}
	
	/**
	 * 检查会话是否有效
	 * 会话Channel和Factory都不为null则有效。
	 * @return 0=成功，否则为错误码
	 */
	public final long checkSession() {
		if (channel != null && session != null) {
			return 0;
		}
		
		return 3759276053L;
	}
	
	/**
	 * 读取卡号
	 *
	 * @param panInfo 用于返回卡号
	 * @return 0=成功，否则为错误码
	 */
	public final long readPan(TeidText panInfo) {
		// The session is checked before panInfo, so a missing session is reported even when the
		// argument is null.
		long lRv = checkSession();
		if (0L != lRv)
			return lRv;
		
		if (null == panInfo)
			return 3759276037L;

		// Returned if the loop finds no number; each exchange in the loop overwrites it with its
		// own status.
		lRv = 3759276033L;
		
		DataBuffer capdu = new DataBuffer();
		DataBuffer rapdu = new DataBuffer();
		byte[] select = ByteUtil.hexToBytes("");
		byte[] bids = {};
		
		// Each pass writes its BID into the last byte of the shared select buffer before sending
		// it.
		for (int j = 0; j < bids.length; j++) {
			// 将BID写入指令的最后一个字节
			select[select.length - 1] = bids[j];
			lRv = channel.exchangeApdu(select, capdu, rapdu);
			if (0L != lRv)
				continue;

			byte[] pData = ByteUtil.hexToBytes("");
			lRv = channel.exchangeApdu(pData, capdu, rapdu);
			if (0L != lRv)
				continue;

			// The reply in capdu is searched as hex text, so the offsets below count two
			// characters per byte.
			String rData = ByteUtil.toHex(capdu.data, capdu.data.length);

			String pan = "";

			try {
				// 寻找57tag
				int iPos = rData.indexOf("57");
				if (-1 != iPos) {
					// The byte after the tag is its length: for ...5708... iLen is 8 and the value
					// is the 16 characters starting at iPos+4.
					String sLen = rData.substring(iPos + 2, iPos + 4);
					int iLen = Integer.valueOf(sLen, 16);
					// A length over 20 bytes skips the rest of this pass, including the second
					// command below.
					if (iLen > 20)
						continue;

					try {
						String data = rData.substring(iPos + 4, iPos + 4 + iLen * 2);
						iPos = data.indexOf("");
						if (-1 != iPos) {
							// 找到卡号
							pan = data.substring(0, iPos);
							if (pan != null && !pan.equals("")) {
								panInfo.text = pan;
								return lRv;
							}
						}
					} catch (IndexOutOfBoundsException e) {
						// A value running past the end of the reply leaves pan empty, so the
						// second command below is tried.
						pan = "";
					}
				}

				if (pan == null || pan.equals("")) {
					pData = ByteUtil.hexToBytes("");
					// This reply is parsed with the same length-prefixed layout and the same
					// 20-byte cap.
					lRv = channel.exchangeApdu(pData, capdu, rapdu);
					if (0L == lRv) {
						rData = ByteUtil.toHex(capdu.data, capdu.data.length);
						iPos = rData.indexOf("");
						if (-1 != iPos) {
							try {
								// 标签后一个字节为长度
								int iLen = Integer.valueOf(rData.substring(iPos + 2, iPos + 4), 16);
								if (iLen <= 20) {
									String data = rData.substring(iPos + 4, iPos + 4 + iLen * 2);
									pan = data.substring(0, data.indexOf(""));
									if (pan != null && !pan.equals("")) {
										panInfo.text = pan;
										return lRv;
									}
								}
							} catch (IndexOutOfBoundsException e) {
							}
						}
					}
				}
			} catch (Exception e) {
				// Other parsing failures, such as a non-hex length or a tag too near the end, fail
				// this pass and the loop continues.
				lRv = 3759276033L;
			}
		}

		return lRv;
	}


	/**
	 * 获取证书信息
	 *
	 * @param sfi
	 *            要读取记录文件
	 * @param recordsTeid
	 *            要读取的记录
	 * @param certInfo
	 *            证书信息
	 * @return 0=成功，!0=失败
	 */
	public final long readCertInfo(final byte[] sfi, final TeidUsage recordsTeid, CertInfo certInfo) {
		long lRv = authenticate();
		if (0L != lRv)
			return lRv;

		// 参数检查
		if (null == sfi || 0 == sfi.length || null == certInfo)
			return 3759276037L;

		// Parsing below runs only if lRv is still 0, which means readRecord succeeded and
		// rData.data is filled.
		DataBuffer rData = new DataBuffer();
		
		lRv = authenticate();
		if (0L == lRv) {
			// 参数检查
			if (null == sfi || 0 == sfi.length || null == recordsTeid)
				lRv = 3759276037L;
			else {
				ArrayList certArrayList = new ArrayList();

				// 读取证书数据
				lRv = channel.readRecord(sfi, recordsTeid, certArrayList);

				if (0 == lRv) {
					// readRecord yields boxed Byte values, which are copied one by one into a
					// plain array for the parser.
					rData.data = new byte[certArrayList.size()];
					for (int i = 0; i < certArrayList.size(); i++) {
						rData.data[i] = ((Byte) certArrayList.get(i)).byteValue();
					}
				}
			}
		}
		
		if (0 == lRv) {
			HashMap oMap = CardReader.parseCertificate(rData.data);

			if (null == oMap) {
				lRv = 3759276033L;
			} else {
				String issuerdn = (String) oMap.get("issuerDN");
				String subjectdn = (String) oMap.get("subjectDN");
				String SN = (String) oMap.get("serialNumber");
				if (null == issuerdn || null == subjectdn || null == SN) {
					lRv = 3759276033L;
				} else {
					// The catch below leaves lRv unchanged, so an exception in this block returns
					// this code.
					lRv = 3759276037L;
					try {
						// Issuer name and unit are the first two RDNs as printed, e.g. "CN=Root
						// CA, O=Example" gives "Root CA" and "Example"; fewer than two RDNs fails.
						String[] oIssName = issuerdn.split(",");
						if (oIssName != null && oIssName.length >= 2) {
							String issuerName = CardReader.lastRdnValue(oIssName[0]);
							String issuerUnit = CardReader.lastRdnValue(oIssName[1]);
							if (issuerName != null && issuerUnit != null) {
		
								String oSubName = "";
								// Subject Names
								String[] oChunks = subjectdn.split(",");

								if (oChunks != null && oChunks.length != 0) {
									// 从主题DN中取出主题名称
									for (int i = 0; i < oChunks.length; i++) {
										// The first RDN matching either of two markers supplies
										// the subject name: the first form skips 4 characters from
										// the match and drops the last character, the second skips
										// 3 and keeps the rest.
										String iterate = oChunks[i];
										int pos = iterate.indexOf("");
										if (-1 != pos) {
											oSubName = iterate.substring(pos + 4, iterate
													.length()
													- 1);
											break;
										}
		
										pos = iterate.indexOf("");
										if (-1 != pos) {
											oSubName = iterate.substring(pos + 3, iterate
													.length());
											break;
										}
									}
		
									// certInfo is written only here, all four fields at once, so a
									// failed call leaves it unchanged.
									if (0 != oSubName.compareTo("")) {
										certInfo.subjectName = oSubName;
										certInfo.issuerUnit = issuerUnit;
										certInfo.serialNumber = SN;
										certInfo.issuerName = issuerName;
										lRv = 0L;
									} else {
										lRv = 3759276033L;
									}
		
								} else {
									lRv = 3759276033L;
								}
							} else {
								lRv = 3759276033L;
							}
						} else {
							lRv = 3759276033L;
						}
					} catch (Exception e) {
					}

				}
			}
		}
		
		return lRv;
	}

	/**
	 * 检查卡片的认证状态
	 *
	 * @return 0=成功，否则为错误码
	 */
	public final long authenticate() {
		// Check the session
		long lRv = checkSession();
		if (0L != lRv)
			return lRv;

		AuthResult oResult = new AuthResult();
		lRv = channel.selectFile(oResult);

		// A good selectFile status with a false flag becomes a separate not-authenticated code; a
		// failing status is returned as it is.
		if (0L == lRv) {
			if (oResult.authenticated)
				lRv = 0L;
			else
				lRv = 3759276096L;
		}
		
		return lRv;
	}
}
