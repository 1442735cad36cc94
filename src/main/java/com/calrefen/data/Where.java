/*
 * Builds a condition string by joining expressions with " and "; subclasses add date and time
 * range conditions, and toString returns the text so far.
 */
package com.calrefen.data;

import com.calrefen.utils.StringUtils;

import java.util.Date;

public abstract class Where {

    StringBuffer buffer = new StringBuffer();

    /**
     * Null or empty expressions are skipped; when args are given, expression is a String.format
     * pattern, so a literal '%' must be written as "%%".
     */
    public void and(String expression, Object... args) {
        if (!StringUtils.isNullOrEmpty(expression)) {
            if (buffer.length() > 0) {
                buffer.append(" and ");
            }
            if (args != null && args.length > 0) {
                expression = String.format(expression, args);
            }
            buffer.append(expression);
        }
    }

    public void andCondition(String field, Operator operator, Object value) {
        // Emits the QueryParser block syntax: ("age", Greater, 18) gives "{age} > {?18}", a field
        // reference followed by a prepared parameter holding the value's text.
        String expression = "{%s} %s {?%s}";
        and(expression, field, operator.getOperator(), value);
    }

    public abstract void andDateRange(String field, Date start, Date end);

    public abstract void andTimeRange(String field, Date start, Date end);

    @Override
    public String toString() {
        return this.buffer.toString();
    }

    public enum Operator {
        Equal, NotEqual, Greater, GreaterOrEqual, Smaller, SmallerOrEqual;

        public String getOperator() {
            return this == Equal ? "=" : this == NotEqual ? "!=" : this == Greater ? ">" : this == GreaterOrEqual ? ">="
                    : this == Smaller ? "<" : this == SmallerOrEqual ? "<=" : null;
        }
    }
}
