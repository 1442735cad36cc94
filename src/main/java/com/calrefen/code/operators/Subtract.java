/*
 * Binary - operator over numeric operands; null, missing or non-numeric operands throw
 * CalculateException.
 */
package com.calrefen.code.operators;

import com.calrefen.code.CalculateException;
import com.calrefen.utils.StringUtils;

public class Subtract extends Operator {
    public Subtract(){
        super("-",4);
    }

    @Override
    public Object calculate(Object... objects) throws CalculateException {
        if(objects==null||objects.length!=2||objects[0]==null||objects[1]==null)
            throw new CalculateException(CalculateException.INCORRECT_CALCULATION_OBJECTS);
        String o1=objects[0].toString();
        String o2=objects[1].toString();
        Object o=null;
        if(StringUtils.isNumber(o1)&&StringUtils.isNumber(o2)){
            // Gives the Long difference when neither text has a '.', e.g. 5-7 gives -2; otherwise
            // the Double difference, so "5"-"1.5" gives 3.5, since numeric strings count as
            // numbers.
            if(!o1.contains(".")&&!o2.contains(".")){
                o=Long.valueOf(o1)-Long.valueOf(o2);
            }else{
                o=Double.valueOf(o1)-Double.valueOf(o2);
            }
        }else{
            throw new CalculateException(CalculateException.INCORRECT_CALCULATION_OBJECTS);
        }
        return o;
    }
}
