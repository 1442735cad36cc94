/*
 * Binary % operator with the same operand checks as Divide: null, missing or non-numeric operands
 * throw CalculateException.
 */
package com.calrefen.code.operators;

import com.calrefen.code.CalculateException;
import com.calrefen.utils.StringUtils;

public class Modulo extends Operator {
    public Modulo(){
        super("%",3);
    }

    @Override
    public Object calculate(Object... objects) throws CalculateException {
        Object o=null;
        if(objects!=null&&objects.length==2&&objects[0]!=null&&objects[1]!=null){
            String o1=objects[0].toString();
            String o2=objects[1].toString();
            if(StringUtils.isNumber(o1)&&StringUtils.isNumber(o2)){
                // Takes the Long remainder when neither text has a '.', and a zero divisor throws;
                // otherwise it takes the Double remainder with no zero check. Java's remainder
                // takes the sign of the dividend, so -7 % 3 gives -1.
                if(!o1.contains(".")&&!o2.contains(".")){
                    if(Long.parseLong(o2)==0){
                        throw new CalculateException(CalculateException.INCORRECT_CALCULATION_OBJECTS);
                    }
                    o=Long.valueOf(o1)%Long.valueOf(o2);
                }else{
                    o=Double.valueOf(o1)%Double.valueOf(o2);
                }
            }else{
                throw new CalculateException(CalculateException.INCORRECT_CALCULATION_OBJECTS);
            }
        }else{
            throw new CalculateException(CalculateException.INCORRECT_CALCULATION_OBJECTS);
        }
        return o;
    }

    /**
     * Prints 5, the remainder of 15 divided by 10.
     */
    public static void main(String[] args) throws CalculateException {
        int a=15;
        int b=10;
        Modulo modulo=new Modulo();
        Object o=modulo.calculate(a,b);
        System.out.println(o);
    }
}
