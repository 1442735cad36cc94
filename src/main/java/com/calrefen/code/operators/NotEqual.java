/*
 * Binary != operator that is true exactly when Equal returns false; Equal's exception for a wrong
 * argument count passes through.
 */
package com.calrefen.code.operators;

import com.calrefen.code.CalculateException;

public class NotEqual extends Operator {
    public NotEqual(){
     super("!=",7);
    }

    @Override
    public Object calculate(Object... objects) throws CalculateException {
        Object o;
        Equal equal=new Equal();
        o=equal.calculate(objects);
        return (new Boolean(false)).equals(o);
    }
}
