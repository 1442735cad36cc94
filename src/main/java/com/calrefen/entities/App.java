package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

/**
 * 应用（接入的第三方程序及其 RSA 密钥）
 *
 */
@Model(name = "App", description = "应用")
@PrimaryKey(name = "pk_app", fields = "appId")
public class App {
	/**
	 * 应用编号
	 */
	@Field(dataType = DataType.String, description = "应用编号", nullable = false, length = 50)
	private String appId;
	/**
	 * 公钥
	 */
	@Field(dataType = DataType.String, description = "公钥", length = 2000)
	private String publicKey;
	/**
	 * 私钥
	 */
	@Field(dataType = DataType.String, description = "私钥", length = 4000)
	private String privateKey;

	public String getAppId() {
		return appId;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public String getPrivateKey() {
		return privateKey;
	}
}
