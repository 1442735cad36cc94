package com.calrefen;

import com.calrefen.javascript.Javascript;
import com.calrefen.javascript.Json;
import com.calrefen.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 结果类
 *
 * @param <T> 返回值类型
 */
public class Result<T> extends LinkedHashMap<String, Object> implements Json.Serializable {
	private static final long serialVersionUID = 1L;

	private boolean isSuccess; //是否成功
	private T returnValue; //返回值
	private String message; //结果信息
	private List<Error> errors; //错误信息
	private Long code; //返回码

	public static final String SUCCESS = "success"; //成功
	public static final String FAILURE = "failure"; //失败

	/**
	 * 查询是否成功
	 * @return 是否成功
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * 设置成功标识
	 * @param isSuccess 是否成功
	 * @return 结果对象
	 */
	public Result<T> setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
		message = isSuccess ? SUCCESS : FAILURE;
		return this;
	}

	/**
	 * 获取返回值
	 * @return 返回值
	 */
	public T getReturnValue() {
		return returnValue;
	}

	/**
	 * 设置返回值
	 * @param returnValue 返回值
	 * @return 结果对象
	 */
	public Result<T> setReturnValue(T returnValue) {
		this.returnValue = returnValue;
		return this;
	}

	/**
	 * 获取结果信息
	 * @return 结果信息
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 设置结果信息
	 * @param message 结果信息
	 * @return 结果对象
	 */
	public Result<T> setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * 获取错误信息
	 * @return 错误信息
	 */
	public List<Error> getErrors() {
		if (errors == null) {
			errors = new ArrayList<Error>();
		}
		return errors;
	}

	/**
	 * 添加错误信息
	 * @param error 错误信息
	 * @return 结果对象
	 */
	public Result<T> addError(Error error) {
		this.getErrors().add(error);
		return this;
	}

	/**
	 * 添加错误信息
	 * @param tag 错误标签
	 * @param code 错误码
	 * @param message 错误描述
	 * @param exception 错误异常
	 * @return 结果对象
	 */
	public Result<T> addError(String tag, long code, String message, Exception exception) {
		this.addError(new Error(tag, code, message, exception));
		return this;
	}

	/**
	 * 获取返回码
	 * @return 返回码
	 */
	public Long getCode() {
		return code;
	}

	/**
	 * 设置返回码
	 * @param code 返回码
	 */
	public void setCode(Long code) {
		this.code = code;
	}

	/**
	 * 构造方法
	 */
	public Result() {
	}

	/**
	 * 构造方法
	 * @param isSuccess 是否成功
	 */
	public Result(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * 构造方法
	 * @param isSuccess 是否成功
	 * @param message 结果信息
	 */
	public Result(boolean isSuccess, String message) {
		this.isSuccess = isSuccess;
		this.message = message;
	}

	/**
	 * 构造方法
	 * @param isSuccess 是否成功
	 * @param message 结果信息
	 * @param returnValue 返回值
	 */
	public Result(boolean isSuccess, String message, T returnValue) {
		this.isSuccess = isSuccess;
		this.message = message;
		this.returnValue = returnValue;
	}

	/**
	 * 构造方法
	 * @param isSuccess 是否成功
	 * @param message 结果信息
	 * @param errors 错误信息
	 */
	public Result(boolean isSuccess, String message, Error[] errors) {
		this.isSuccess = isSuccess;
		this.message = message;
		this.errors = new ArrayList<Error>();
		if (errors != null) {
			for (Error error : errors) {
				this.errors.add(error);
			}
		}
	}

	/**
	 * 构造方法
	 * @param isSuccess 是否成功
	 * @param message 结果信息
	 * @param returnValue 返回值
	 * @param errors 错误信息
	 */
	public Result(boolean isSuccess, String message, T returnValue, List<Error> errors) {
		this.isSuccess = isSuccess;
		this.message = message;
		this.returnValue = returnValue;
		this.errors = errors;
	}

	/**
	 * 构造方法
	 * @param isSuccess 是否成功
	 * @param code 返回码
	 * @param message 结果信息
	 */
	public Result(boolean isSuccess, Long code, String message) {
		this.isSuccess = isSuccess;
		this.code = code;
		this.message = message;
	}

	/**
	 * 设置结果信息
	 * @param isSuccess 是否成功
	 * @param message 结果信息
	 * @return 结果对象
	 */
	public Result<T> set(boolean isSuccess, String message) {
		this.isSuccess = isSuccess;
		this.message = message;
		return this;
	}

	/**
	 * 设置结果信息
	 * @param isSuccess 是否成功
	 * @param message 结果信息
	 * @param returnValue 返回值
	 * @return 结果对象
	 */
	public Result<T> set(boolean isSuccess, String message, T returnValue) {
		this.isSuccess = isSuccess;
		this.message = message;
		this.returnValue = returnValue;
		return this;
	}

	@Override
	public String toJson() {
		return toJson(new Json());
	}

	@Override
	public String toJson(Json json) {
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		builder.append("\"success\" : " + isSuccess());
		if (getCode() != null) {
			builder.append(String.format(",\"code\" : %s", getCode().toString()));
		}
		if (getMessage() != null) {
			builder.append(String.format(",\"message\" : %s", json.serialize(getMessage())));
		}
		if (returnValue != null) {
			builder.append(String.format(",\"returnValue\" : %s", json.serialize(getReturnValue())));
		}
		if (size() > 0) {
			for (Map.Entry<String, Object> entry : this.entrySet()) {
				if (entry.getValue() != null) {
					builder.append(String.format(",\"%s\" : %s", json.encode(entry.getKey()), json.serialize(entry.getValue())));
				}
			}
		}
		if (errors != null && errors.size() > 0) {
			builder.append(",\"errors\" : [");
			for (int i = 0; i < errors.size(); i++) {
				builder.append(errors.get(i).toJson());
				if (i < errors.size() - 1) {
					builder.append(",");
				}
			}
			builder.append("]");
		}
		builder.append("}");
		return builder.toString();
	}

	@Override
	public String toString() {
		return toJson();
	}

	@Override
	public void fromJson(Javascript.JSObject jsObject) {
		fromJson(jsObject, null);
	}

	/**
	 * 从JS对象中获取类实例
	 * @param jsObject JS对象
	 * @param clazz 类
	 */
	@SuppressWarnings("unchecked")
	public void fromJson(Javascript.JSObject jsObject, Class<?> clazz) {
		if (jsObject != null && jsObject instanceof Javascript.Object) {
			Javascript.Object object = (Javascript.Object)jsObject;
			Json json = new Json();
			for (String name : object.getKeys()) {
				if ("success".equals(name)) {
					this.setSuccess("true".equalsIgnoreCase((String)object.get(name).cast(String.class)));
				} else if ("message".equals(name)) {
					this.setMessage(json.decode((String)object.get(name).cast(String.class)));
				} else if ("returnValue".equals(name)) {
					if (clazz != null) {
						this.setReturnValue((T)object.get(name).cast(clazz));
					}
				} else if ("code".equals(name)) {
					this.setCode(Long.valueOf((String)object.get(name).cast(String.class)));
				} else if ("errors".equals(name)) {
					Javascript.Array array = (Javascript.Array)object.get(name);
					if (array != null && array.length() > 0) {
						errors = new ArrayList<Error>();
						for (int i = 0; i < array.length(); i++) {
							errors.add((Error)array.get(i).cast(Error.class ));
						}
					}
				} else {
					this.put(name, object.get(name).getValue());
				}
			}
		}
	}

	/**
	 * 测试类方法
	 * @param args 参数
	 */
	public static void main(String[] args) {
		Result<?> r = new Result<Date>(false, "张三", new Date());
		r.put("test", "abcd");
		String json = r.toJson();
		Result<?> r1 = new Result<Date>();
		Json.fromJson(json, r1);
		Logger.debug(r1);
	}
}
