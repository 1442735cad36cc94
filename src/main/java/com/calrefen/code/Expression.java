/*
 * Evaluates a flat infix list of operands and operators, where an operand may itself be an
 * Expression resolved through its getValue. addElement appends to the list and also keeps a second
 * list of the operators ordered by getPriority. calculate applies them in that order on copies,
 * collapsing each operator and its operands into one value until one remains, and getValue caches
 * the result.
 */
package com.calrefen.code;

import com.calrefen.code.operators.Not;
import com.calrefen.code.operators.Operator;
import com.calrefen.javascript.Json;

import java.util.ArrayList;
import java.util.List;

public class Expression extends Context {
    private List<Object> elements;
    private List<Operator> operators;
    /**
     * A null result is not cached, so getValue recalculates until it gets a non-null value;
     * elements added after that no longer change it.
     */
    private Object value;
    public Expression(){

    }

    public Object getValue() throws CalculateException {
        if(value==null){
            value=calculate();
        }
        return value;
    }

    public void addElement(Object element) {
        if(elements==null)elements=new ArrayList<>();
        // A string that Operator.valueOf maps to an operator is stored as that operator; any other
        // string stays an operand.
        if(element instanceof String&&Operator.valueOf((String)element)!=null)element=Operator.valueOf((String)element);
        elements.add(element);
        if(element instanceof Operator){
            Operator operator=(Operator) element;
            if(operators==null){
                operators=new ArrayList<>();
                operators.add(operator);
            }else{
                // Inserts after the last operator whose priority is less than or equal, so ties
                // keep left-to-right order; if none qualifies, the new one goes first.
                for(int i=operators.size()-1;i>=0;i--){
                    Operator operator1 =operators.get(i);
                    if(operator1.getPriority()<= operator.getPriority()){
                        operators.add(i+1,operator);
                        return;
                    }
                }
                operators.add(0,operator);
            }
        }
    }

    public Object calculate() throws CalculateException {
        Object result;
        if(elements==null){
            result=null;
        }else if(elements.size()==1){
            result=elements.get(0);
            if(result instanceof Expression)
                result=((Expression)result).getValue();
        }else{
            // Works on copies so the stored lists stay intact and calculate can run again.
            List<Object> elements=new ArrayList<>();
            for(int i=0;i<this.elements.size();i++)elements.add(this.elements.get(i));
            List<Operator> operators=new ArrayList<>();
            for(int i=0;this.operators!=null&&i<this.operators.size();i++)operators.add(this.operators.get(i));
            for(int i=0;i<operators.size();i++){
                Operator operator=operators.get(i);
                int index=elements.indexOf(operator);
                if(index>=0){
                    // Not is prefix, so its result replaces it and the operand at index+1.
                    if(operator instanceof Not){
                        Object value=elements.get(index+1);
                        if(value instanceof Expression)value=((Expression)value).getValue();
                        Object value1=operator.calculate(value);
                        elements.remove(index);
                        elements.add(index,value1);
                        elements.remove(index+1);
                    }else{
                        Object leftValue=elements.get(index-1);
                        Object rightValue=elements.get(index+1);
                        if(leftValue instanceof Expression)leftValue=((Expression)leftValue).getValue();
                        if(rightValue instanceof Expression)rightValue=((Expression)rightValue).getValue();
                        Object value1=operator.calculate(leftValue,rightValue);
                        // Replaces the operator with the result, then removes the right operand
                        // before the left so that index-1 still points at the left one.
                        elements.remove(index);
                        elements.add(index,value1);
                        elements.remove(index+1);
                        elements.remove(index-1);
                    }
                }
            }
            if(elements.size()==1){
                result=elements.get(0);
                if(result instanceof Expression)
                    result=((Expression)result).getValue();
            }else{
                // Reached when operands are left unjoined, e.g. [1,2] with no operator between
                // them.
                throw new CalculateException("Expression calculate error.");
            }
        }
        return result;
    }

    /**
     * Demonstrates the three-for-one replacement used in calculate: [a,b,c,d,e] becomes [a,x,e],
     * which is then printed as JSON.
     */
    public static void main(String[] args){
        List<String>list=new ArrayList<>();
        String a="a";
        String b="b";
        String c="c";
        String d="d";
        String e="e";
        String x="x";
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
        list.add(e);
        int index=list.indexOf(c);
        list.remove(index);
        list.add(index,x);
        list.remove(index+1);
        list.remove(index-1);
        String json= Json.toJson(list);
        System.out.println(json);
    }
}
