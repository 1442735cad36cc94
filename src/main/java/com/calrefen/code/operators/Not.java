/*
 * Unary ! operator that returns the negated truthiness of exactly one argument.
 */
package com.calrefen.code.operators;

import com.calrefen.code.CalculateException;
import com.calrefen.utils.StringUtils;

public class Not extends Operator {
    public Not(){
        super("!",2);
    }

    @Override
    public Object calculate(Object... objects) throws CalculateException {
        Object o=null;
        if(objects==null||objects.length!=1){
            throw new CalculateException(CalculateException.INCORRECT_CALCULATION_OBJECTS);
        }else{
            String value=objects[0]==null?null:objects[0].toString();
            // Gives true for null, for the exact text "false" (and so for Boolean false) and for
            // strings that StringUtils.isBlankString flags. Any other value gives false, 0 and
            // "False" included, as main shows for 11.
            if(value==null||"false".equals(value)||StringUtils.isBlankString(value)){
                o=true;
            }else{
                o=false;
            }
        }
        return o;
    }

    public static void main(String[] args) throws CalculateException {
        Not not=new Not();
        Object o=not.calculate(11);
        System.out.println(o);
    }
}
