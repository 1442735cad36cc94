package com.calrefen.data;

public class QueryParseException extends Exception {
    public QueryParseException(String message) {
        super(message);
    }
}
