package com.calrefen.code.operators;

import com.calrefen.code.CalculateException;

/**
 * 表达式运算符；priority 越小越先计算
 */
public abstract class Operator {
    private String symbol;
    private int priority;

    public Operator(String symbol, int priority) {
        this.symbol = symbol;
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public abstract Object calculate(Object... objects) throws CalculateException;

    /**
     * 根据符号创建运算符，不是运算符时返回 null
     */
    public static Operator valueOf(String symbol) {
        for (Operator operator : new Operator[]{new Not(), new Multiply(), new Divide(), new Modulo(), new Add(),
                new Subtract(), new Greater(), new GreaterEqual(), new Smaller(), new SmallerEqual(), new Equal(),
                new NotEqual()}) {
            if (operator.symbol.equals(symbol)) {
                return operator;
            }
        }
        return null;
    }
}
