/*
 * Picks at most one of a sequence of conditional options, much like an if / else-if chain. Each
 * addOption call evaluates its expression only while nothing is selected yet and marks the first
 * truthy one as selected. It then sets this context's enable flag to that option's state, so
 * content added under the latest option is enabled only if that option was the one chosen.
 */
package com.calrefen.code.contexts;

import com.calrefen.code.CalculateException;
import com.calrefen.code.Context;
import com.calrefen.code.Expression;

import java.util.ArrayList;
import java.util.List;

public class SelectContext extends Context {
    public class Option {
        private Expression expression;
        private boolean selected;
        private int index;
        public Option(Expression expression,boolean selected,int index){
            this.expression=expression;
            this.selected=selected;
            this.index=index;
        }

        public Expression getExpression() {
            return expression;
        }

        public void setExpression(Expression expression) {
            this.expression = expression;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
    private List<SelectContext.Option> options;
    /**
     * Stays -1 until an option is selected, then holds that option's position in options.
     */
    private int selectedIndex=-1;
    public SelectContext(){
        super();
    }
    public int getSelectedIndex(){
        return selectedIndex;
    }
    public SelectContext.Option addOption(Expression expression){
        if(options==null)options=new ArrayList<>();
        boolean selected=false;
        // Once an option is selected, later expressions are never evaluated and stay unselected.
        if(selectedIndex==-1){
            Object o=null;
            try {
                o=expression.getValue();
            } catch (CalculateException e) {
                // A failed calculation is printed and leaves o null, so the option counts as not
                // selected.
                e.printStackTrace();
            }
            selected=true;
            // The falsy values are null, "", the text "false" and Boolean false; anything else, 0
            // included, selects the option.
            if(o==null||"".equals(o)){
                selected=false;
            }else if("false".equals(o)){
                selected=false;
            }else if(o instanceof Boolean&&(Boolean)o==false){
                selected=false;
            }
        }
        int index=options.size();
        if(selected){
            selectedIndex=index;
        }
        // For values false, 1, true the enable flag goes false, true, false, and selectedIndex
        // ends at 1.
        this.setEnable(selected);
        Option option=new SelectContext.Option(expression,selected,index);
        options.add(option);
        return option;
    }
}
