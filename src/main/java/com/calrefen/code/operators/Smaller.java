/*
 * Binary < operator, the mirror of Greater: it takes numbers or dates only. Null operands, a wrong
 * count, or mixed or non-comparable values throw CalculateException.
 */
package com.calrefen.code.operators;

import com.calrefen.code.CalculateException;
import com.calrefen.utils.DateUtils;
import com.calrefen.utils.StringUtils;

import java.util.Date;

public class Smaller extends Operator {
    public Smaller(){
        super("<",6);
    }

    @Override
    public Object calculate(Object... objects) throws CalculateException {
        Object o=null;
        if(objects==null||objects.length!=2||objects[0]==null||objects[1]==null){
            throw new CalculateException(CalculateException.INCORRECT_CALCULATION_OBJECTS);
        }else{
            String o1=objects[0].toString();
            String o2=objects[1].toString();
            if(StringUtils.isNumber(o1)&&StringUtils.isNumber(o2)){
                // Compares as Long when neither text contains a '.', otherwise as Double, so 2 <
                // 2.5 compares 2.0 with 2.5.
                if(!o1.contains(".")&&!o2.contains(".")){
                    o=Long.valueOf(o1)<Long.valueOf(o2);
                }else{
                    o=Double.valueOf(o1)<Double.valueOf(o2);
                }
            }else if(DateUtils.isDate(o1)&&DateUtils.isDate(o2)){
                Date d1=DateUtils.valueOf(o1);
                Date d2=DateUtils.valueOf(o2);
                // Texts that DateUtils accepts as dates but cannot convert to a Date also throw;
                // converted dates compare by getTime.
                if(d1==null||d2==null)throw new CalculateException(CalculateException.INCORRECT_CALCULATION_OBJECTS);
                o=(d1.getTime()<d2.getTime());
            }else{
                throw new CalculateException(CalculateException.INCORRECT_CALCULATION_OBJECTS);
            }
        }
        return o;
    }
}
