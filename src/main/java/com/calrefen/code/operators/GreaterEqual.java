/*
 * Binary >= operator built from a Greater and an Equal, both created fresh on each call.
 */
package com.calrefen.code.operators;

import com.calrefen.code.CalculateException;

public class GreaterEqual extends Operator {
    public GreaterEqual(){
        super(">=",6);
    }

    @Override
    public Object calculate(Object... objects) throws CalculateException {
        Greater greater=new Greater();
        Equal equal=new Equal();
        // Equal runs only when Greater returns false, and Greater's exceptions pass through, so
        // "a" >= "a" throws rather than giving true.
        return (Boolean)greater.calculate(objects)||(Boolean)equal.calculate(objects);
    }

    public static void main(String[] args) throws CalculateException {
        GreaterEqual greaterEqual=new GreaterEqual();
        Object o1=greaterEqual.calculate(1,2);
        Object o2=greaterEqual.calculate(2,1);
        Object o3=greaterEqual.calculate(2,2);
        System.out.println(o1);
        System.out.println(o2);
        System.out.println(o3);
    }
}
