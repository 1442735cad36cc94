/*
 * Serializable error value with a code, message, target and optional exception, convertible to and
 * from the library's JSON form. Only code and message take part in JSON, so target and exception
 * are lost in a round trip.
 */
package com.calrefen;

import com.calrefen.javascript.Javascript;
import com.calrefen.javascript.Json;

import java.io.Serializable;

public class Error implements Json.Serializable, Serializable {
	/**
	 * Defaults to ErrorCode.Unknown, value 0, for constructors that take no code.
	 */
	private long code = ErrorCode.Unknown.getValue();
	private String message;
	private String target;
	private Exception exception;

	public Error() {
	}
	
	public Error(String message) {
		this.message = message;
	}

	public Error(String target, long code, String message) {
		this.target = target;
		this.code = code;
		this.message = message;
	}
	
	public Error(String target, long code, String message, Exception exception) {
		this.target = target;
		this.code = code;
		this.message = message;
		this.exception = exception;
	}
	
	public Error(String target, String message) {
		this.target = target;
		this.message = message;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	@Override
	public String toString() {
		return toJson();
	}

	@Override
	public void fromJson(Javascript.JSObject jsObject) {
		// Input that is not a JSON object is ignored and leaves this error unchanged.
		if(jsObject != null && jsObject instanceof Javascript.Object)
		{
			Javascript.Object object = (Javascript.Object)jsObject;		
			// Both values are read by fixed key and cast to long and String.
			long code = (Long)object.get("code").cast(long.class);
			String message = (String)object.get("message").cast(String.class);
			
			setCode(code);
			setMessage(message);
		}
	}


	@Override
	public String toJson() {
		return toJson(new Json());
	}

	@Override
	public String toJson(Json handler) {
		// Built by hand: code always, message only when non-null, so code 0 with no message gives
		// {"code" : 0}.
		StringBuilder jsonBuilder = new StringBuilder();
		jsonBuilder.append("{");		
		jsonBuilder.append("\"code\" : " + getCode() );
		if(getMessage() != null)
			jsonBuilder.append(String.format(",\"message\" : %s", handler.serialize(getMessage())));
		jsonBuilder.append("}");
		return jsonBuilder.toString();
	}
}
