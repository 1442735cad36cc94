/*
 * Binary <= operator: Smaller runs first and Equal only if that gives false, so values Smaller
 * rejects throw even when they are equal.
 */
package com.calrefen.code.operators;

import com.calrefen.code.CalculateException;

public class SmallerEqual extends Operator {
    public SmallerEqual(){
        super("<=",6);

    }

    @Override
    public Object calculate(Object... objects) throws CalculateException {
        Smaller smaller=new Smaller();
        Equal equal=new Equal();
        return (Boolean)smaller.calculate(objects)||(Boolean)equal.calculate(objects);
    }
}
