/*
 * Translates a query template into provider-specific SQL by resolving brace blocks against models,
 * variables and a provider, and collects prepared-statement parameters along the way. parse reads
 * the template one character at a time and keeps a stack of contexts, each tagged by a Token. '{',
 * '$' and '(' push contexts; whitespace, ')' and '}' close them through endContext, which turns
 * the popped context's text into output and appends it to the context beneath. The methods share
 * the registered models, the last resolved field, the collected parameters and the current and
 * previous characters. A provider must be supplied before parse is called, and getParameters is
 * read after parse returns.
 */
package com.calrefen.data;

import com.calrefen.code.Context;
import com.calrefen.code.Expression;
import com.calrefen.code.contexts.SelectContext;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

/**
 * Extends Context: parse stores the caller's variables through the inherited setVariables, and
 * parseVariable looks names up through the inherited getVariable.
 */
public class QueryParser extends Context {

    //region Enums & Structure

    public QueryParser(Provider provider, String queryText) {
        // Only stores the provider and the template; parse re-creates the parameter list, model
        // map, context stack and reader on each call.
        this.provider = provider;
        this.queryText = queryText;
    }

    /**
     * Tags each context on the stack; endContext and the '}' handling in parse choose how to
     * resolve a context from its token.
     */
    public enum Token implements com.calrefen.code.Token {

        //文本
        Text,
        //上下文
        Context,
        //模型
        Model,
        //变量
        Variable,
        //赋值
        Assignment,
        //参数占位符
        PrepareParameter,
        //参数
        Parameter,
        //select
        Select,
        //Expression
        Expression
    }

    /**
     * A model registered by a {#...} block together with its alias, which is null when none was
     * written; parseField qualifies field names with the alias or, without one, with the model's
     * table name.
     */
    public class QueryModel {

        private String alias;

        private Model model;

        public QueryModel() {
        }

        public QueryModel(String alias, Model model) {
            this.alias = alias;
            this.model = model;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public Model getModel() {
            return model;
        }

        public void setModel(Model model) {
            this.model = model;
        }
    }

    /**
     * Context for {?...} and the nested key=value block inside it, carrying the Parameter those
     * keys describe.
     */
    public class ParameterContext extends Context {
        private Parameter parameter;

        public ParameterContext(Token token) {
            super(token);
        }

        /**
         * Creates the Parameter on first use, so setParameter can fill it one key at a time;
         * endContext reads the field directly to tell whether any nested block supplied one.
         */
        public Parameter getParameter() {
            if (parameter == null) {
                parameter = new Parameter();
            }
            return parameter;
        }

        /**
         * Called when a nested Parameter block closes, handing its filled Parameter to the
         * enclosing PrepareParameter context.
         */
        public void setParameter(Parameter parameter) {
            this.parameter = parameter;
        }
    }

    //endregion

    private final static Pattern PATTERN_MODEL = Pattern.compile("(\\w+)(\\s+as\\s+(\\w+))?", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    /**
     * Prepared parameters in the order their '?' placeholders are produced; recreated on each
     * parse.
     */
    private List<Parameter> parameters;
    /**
     * Models registered by {#...} blocks, keyed by alias or else by model name,
     * case-insensitively; parseField also adds models reached through foreign keys.
     */
    private Map<String, QueryModel> models;
    /**
     * The bottom entry is the root Text context that receives the final SQL; parse requires it to
     * be the only entry left at the end.
     */
    private Stack<Context> contextStack;
    /**
     * Cached top of contextStack, refreshed for each character and after every endContext;
     * readString uses it to decide whether to keep quotes.
     */
    Context currentContext;
    private Reader reader;
    private Provider provider;
    private String queryText;
    /**
     * Last field resolved by parseField. Assignment and PrepareParameter blocks use it to format
     * or convert their value, so the field reference must come earlier in the template. parse does
     * not reset it.
     */
    private Field field;
    /**
     * Previous character, used by readString to recognise a quote escaped with a backslash.
     */
    private char prevChar;
    private char curChar;
    /**
     * Key read before '=' inside a Parameter block; setParameter uses it to pick the Parameter
     * property that receives the value.
     */
    String temp = null;

    /**
     * Returns the SQL built in the root context. Example: "{#User as User}" becomes the provider's
     * table name for User with alias User, and "{?$userId}" becomes "?" and adds one entry to
     * getParameters. Throws ProviderNotFoundException when no provider was given.
     */
    public String parse(Map<String, Object> variables) throws QueryParseException, SQLException, ProviderNotFoundException {
        if (provider == null) {
            throw new ProviderNotFoundException("Provider is not specified");
        }
        this.setVariables(variables);
        this.parameters = new ArrayList<Parameter>();
        // Case-insensitive, so {User.x} and {user.x} reach the same registered model.
        this.models = new CaseInsensitiveMap<>();
        this.contextStack = new Stack<>();
        this.contextStack.add(new Context(Token.Text));
        this.reader = new StringReader(queryText);
        try {
            // Each character normally passes through the switch once; the inner loop repeats, via
            // continue, only when a character must be handled again against a new stack top.
            while (this.read()) {
                while (true) {
                    currentContext = this.contextStack.peek();
                    switch (curChar) {
                        case ' ':
                        case '\r':
                        case '\n':
                        case '\t':
                            // A $name reference ends at whitespace: endContext resolves it into
                            // the enclosing context, and the same whitespace is then handled again
                            // there.
                            if (currentContext.getToken() == Token.Variable) {
                                this.endContext();
                                // 空白字符交给变量外层的上下文处理
                                continue;
                            } else {
                                // Inside an if condition, whitespace separates elements: the
                                // pending text becomes one Expression element and is cleared.
                                if (currentContext.getToken() == Token.Expression) {
                                    String str = currentContext.toString();
                                    if (str != null && str.length() > 0) {
                                        ((Expression) currentContext).addElement(str);
                                        currentContext.clear();
                                    }
                                } else {
                                    // Other contexts take the whole whitespace run at once;
                                    // readUntilNonWhite leaves the next non-blank character in
                                    // curChar, or returns '\0' at end of input.
                                    StringBuffer whiteBuffer = new StringBuffer();
                                    whiteBuffer.append(curChar);
                                    char c = this.readUntilNonWhite(whiteBuffer);
                                    // Text keeps all whitespace. Other contexts drop blanks while
                                    // they are still empty and blanks just before '}', so "{ name
                                    // = x }" yields key "name" and value "x" with no padding.
                                    if (currentContext.getToken() == Token.Text || (currentContext.length() > 0 && curChar != '}')) {
                                        currentContext.append(whiteBuffer.toString());
                                    }
                                    // End of input: leave the inner loop so that the outer read
                                    // ends parsing.
                                    if (c == '\0') {
                                        break;
                                    }
                                    // 已读入的非空白字符需重新处理
                                    continue;
                                }
                            }
                            break;
                        // A quoted string is taken whole, so braces and '$' inside it stay
                        // literal; readString keeps the quotes only in a Text context.
                        case '"':
                        case '\'':
                            currentContext.append(this.readString(curChar));
                            break;
                        // beginContext picks the block kind from the first non-blank character
                        // after '{'.
                        case '{':
                            beginContext();
                            break;
                        case '}':
                            // A '}' right after an if or else-if condition opens the Text context
                            // that holds that branch's body; {else}, {else if(...)} or {end}
                            // closes it later.
                            if (currentContext.getToken() == Token.Select) {
                                Context context = new Context(Token.Text);
                                addContext(context);
                            } else {
                                // Otherwise '}' closes the top context, and its raw text tells
                                // whether it was an if-chain keyword.
                                Context context = this.endContext();
                                String str = context.toString();
                                if (!StringUtils.isNullOrEmpty(str)) {
                                    // {end} closes the last branch's Text and then the Select
                                    // itself, whose text endContext appends to the enclosing
                                    // context.
                                    if (str.matches("\\s*end\\s*")) {
                                        context = this.endContext();
                                        if (context.getToken() == Token.Text) {
                                            context = this.endContext();
                                        }
                                    } else if (str.matches("\\s*else\\s*")) {
                                        // {else} closes the running branch and adds an option
                                        // whose only element is whether getSelectedIndex() is
                                        // negative at this point, followed by a fresh Text for the
                                        // else body.
                                        this.endContext();
                                        if (contextStack.peek().getToken() == Token.Text) {
                                            this.endContext();
                                        }
                                        if (contextStack.peek().getToken() == Token.Select) {
                                            SelectContext selectContext = (SelectContext) contextStack.peek();
                                            Expression expresion = new Expression();
                                            expresion.addElement(selectContext.getSelectedIndex() < 0);
                                            selectContext.addOption(expresion);
                                            this.addContext(new Context(Token.Text));
                                        }
                                    }
                                }
                                // One '}' can close two levels. When the block just ended leaves a
                                // Variable, Parameter or Assignment on top, or a {?...} that
                                // wrapped a $ reference, that block ends too. Example: in
                                // "{?$userId}" the '}' resolves $userId into the ? context and
                                // then turns that context into a placeholder.
                                if (currentContext.getToken() == Token.Variable
                                        || currentContext.getToken() == Token.Parameter
                                        || currentContext.getToken() == Token.Assignment
                                        || (currentContext.getToken() == Token.PrepareParameter && context.getToken() == Token.Variable)) {
                                    this.endContext();
                                }

                            }
                            break;
                        // A bare $ starts a reference that ends at whitespace, ')' or '}'; it is
                        // pushed without a parent link, unlike contexts added through addContext.
                        case '$':
                            contextStack.push(new Context(Token.Variable));
                            break;
                        case '(':
                            // After "if", '(' turns the keyword context into a Select and opens
                            // its first condition. After "else if", it closes the keyword context
                            // and the previous branch's Text, then opens the next condition on the
                            // same Select.
                            if (currentContext.getToken() == Token.Context) {
                                if (currentContext.toString().matches("\\s*if\\s*")) {
                                    SelectContext selectContext = new SelectContext();
                                    selectContext.setToken(Token.Select);
                                    //用 Select 替换 if 所在的上下文
                                    contextStack.pop();
                                    contextStack.push(selectContext);
                                    Expression expression = new Expression();
                                    expression.setToken(Token.Expression);
                                    this.addContext(expression);
                                    // Kept in step with the stack because addContext does not
                                    // update currentContext.
                                    this.currentContext = expression;
                                } else if (currentContext.toString().matches("\\s*else\\s+if\\s*")) {//兼容else if
                                    this.endContext();
                                    if (contextStack.peek().getToken() == Token.Text) {
                                        this.endContext();
                                    }
                                    if (contextStack.peek().getToken() == Token.Select) {
                                        Expression expression = new Expression();
                                        expression.setToken(Token.Expression);
                                        this.addContext(expression);
                                        this.currentContext = expression;
                                    }
                                }
                            } else if (contextStack.peek().getToken() == Token.Expression) {//Expression嵌套
                                Expression expression = new Expression();
                                expression.setToken(Token.Expression);
                                this.addContext(expression);
                                this.currentContext = expression;
                            } else {
                                currentContext.append(curChar);
                            }
                            break;
                        case ')':
                            // A $name inside a condition ends at ')', and its value is appended to
                            // the condition text before the condition closes.
                            if (currentContext.getToken() == Token.Variable) {
                                this.endContext();
                                currentContext = contextStack.peek();
                            }
                            // The last element is flushed, then endContext gives the Expression to
                            // a parent Select as an option or to an outer Expression as an
                            // element. Example: "(1 +1) == 2" gives the outer elements [nested,
                            // "==", "2"], where the nested one holds "1" and "+1".
                            if (currentContext.getToken() == Token.Expression) {
                                String str = currentContext.toString();
                                if (str != null && str.length() > 0) {
                                    ((Expression) currentContext).addElement(str);
                                    currentContext.clear();
                                }
                                this.endContext();
                                currentContext = contextStack.peek();
                            } else {
                                currentContext.append(curChar);
                            }
                            break;
                        case ',':
                            // In a Parameter block, ',' ends one key=value pair: setParameter
                            // stores it, and the text is cleared for the next pair.
                            if (currentContext.getToken() == Token.Parameter) {
                                this.setParameter();
                                currentContext.clear();
                            } else {
                                currentContext.append(curChar);
                            }
                            break;
                        case '=':
                            // In a Parameter block, the text before '=' is the key; it is kept in
                            // temp and cleared so that the context then gathers only the value.
                            if (currentContext.getToken() == Token.Parameter) {
                                temp = currentContext.toString();
                                currentContext.clear();
                            } else {
                                currentContext.append(curChar);
                            }
                            break;
                        default:
                            currentContext.append(curChar);
                            break;
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unclosed '{' or an if chain without {end} leaves extra contexts on the stack.
        if (this.contextStack.size() != 1) {
            throw new QueryParseException("Incorrect context was found.");
        }
        return this.contextStack.pop().toString();
    }

    /**
     * The first non-blank character after '{' selects the block: '#' model, '$' variable, '='
     * assigned value, '?' prepared parameter, and that marker is consumed. Any other character is
     * kept as the first text of a Parameter block when directly inside {?...}, and of a Context
     * (field name or if-chain keyword) elsewhere. At end of input nothing is opened.
     */
    private void beginContext() throws QueryParseException, SQLException {
        Context context = null;
        char token = this.readUntilNonWhite(null);
        if (token != '\0') {
            switch (token) {
                case '#':
                    context = new Context(Token.Model);
                    break;
                case '$':
                    context = new Context(Token.Variable);
                    break;
                case '=':
                    context = new Context(Token.Assignment);
                    break;
                case '?':
                    context = new ParameterContext(Token.PrepareParameter);
                    break;
                default:
                    if (this.contextStack.peek().getToken() == Token.PrepareParameter) {
                        context = new ParameterContext(Token.Parameter);
                    } else {
                        context = new Context(Token.Context);
                    }
                    context.append(this.curChar);
                    break;
            }
            this.addContext(context);
            // When that first character is '}' itself, the block is closed at once, because the
            // '}' has already been consumed here.
            if (this.curChar == '}') {
                this.endContext();
            }
        }
    }

    /**
     * Links the new context to the current top as its parent before pushing it.
     */
    private Context addContext(Context context) {
        if (this.contextStack.size() > 0) {
            context.setParentContext(this.contextStack.peek());
        }
        this.contextStack.push(context);
        return context;
    }

    /**
     * Resolves the top context by token, pops it, and appends the result to the new top. Context
     * text becomes a qualified column through parseField, or nothing when no field matches, which
     * is why if/else/end keywords vanish. Model text becomes a table name, Variable text the
     * variable's value, Assignment text a formatted literal, and PrepareParameter "?". Returns the
     * popped context so callers can inspect its text.
     */
    private Context endContext() throws QueryParseException, SQLException {
        Context context = this.contextStack.peek();
        String response;
        if (context.getToken() == Token.Context) {
            response = this.parseField(context.toString());
        } else if (context.getToken() == Token.Model) {
            response = this.parseModel(context.toString());
        } else if (context.getToken() == Token.Variable) {
            response = this.parseVariable(context.toString());
        } else if (context.getToken() == Token.Assignment) {
            String value = context.toString();
            // With a field resolved earlier, the value is formatted for that field; otherwise it
            // is formatted as a string.
            if (field != null) {
                response = provider.formatFieldValue(field, value);
            } else {
                response = provider.formatString(value);
            }
        } else if (context.getToken() == Token.PrepareParameter) {
            response = "?";
            if (context instanceof ParameterContext) {
                ParameterContext parameterContext = (ParameterContext) context;
                Parameter parmeter = parameterContext.parameter;
                // Without a nested key block, the parameter comes from the raw text: String by
                // default, or the last field's type, with the text converted by
                // provider.getFieldValue.
                if (parmeter == null) {
                    parmeter = new Parameter();
                    DataType dataType = DataType.String;
                    Object value = context.toString();
                    if (field != null && field.getType() != DataType.String) {
                        dataType = field.getType();
                        value = provider.getFieldValue(field, value);
                    }
                    parmeter = new Parameter(null, value, dataType);
                }
                // The parameter is recorded only when this context reports itself enabled.
                if (context.isEnable()) {
                    this.parameters.add(parmeter);
                }
            }
        } else if (context.getToken() == Token.Parameter) {
            // A Parameter block outputs nothing. Its last pair is stored, and the Parameter goes
            // to the PrepareParameter context just below it, at index size-2, since this context
            // has not yet been popped.
            response = null;
            this.setParameter();
            Parameter parmeter = ((ParameterContext) context).getParameter();
            if (parmeter != null) {
                Context prevContext = this.contextStack.get(this.contextStack.size() - 2);
                if (prevContext.getToken() == Token.PrepareParameter) {
                    ((ParameterContext) prevContext).setParameter(parmeter);
                }
            }
        } else if (context.getToken() == Token.Expression) {
            // A condition is stored rather than output when its parent is a Select or another
            // Expression; only a free-standing one is written as text.
            response = null;
            Expression expression = (Expression) context;
            Context prevContext = this.contextStack.get(this.contextStack.size() - 2);
            if (prevContext instanceof SelectContext) {//select搜集
                SelectContext selectContext = (SelectContext) prevContext;
                selectContext.addOption(expression);
            } else if (prevContext instanceof Expression) {//嵌套结构
                ((Expression) prevContext).addElement(expression);
            } else {
                response = context.toString();
            }
        } else {
            response = context.toString();
        }
        this.contextStack.pop();
        currentContext = this.contextStack.peek();
        // Output is dropped when the receiving context is not enabled, and also when it is null or
        // empty.
        if (currentContext.isEnable()) {
            if (!StringUtils.isNullOrEmpty(response)) {
                currentContext.append(response);
            }
        }
        return context;
    }

    /**
     * Applies the pending pair to the top ParameterContext: the trimmed key in temp picks value,
     * name, defaultValue, type, direction or entityType. Unknown keys, a blank key or an empty
     * value change nothing. Example: "direction = Output" in any case sets Output, and any other
     * value sets Input.
     */
    private void setParameter() {
        ParameterContext currentContext = (ParameterContext) this.contextStack.peek();
        String value = currentContext.toString();
        if (!StringUtils.isBlankString(this.temp) && !StringUtils.isNullOrEmpty(value)) {
            this.temp = this.temp.trim();
            if ("value".equals(this.temp)) {
                currentContext.getParameter().setValue(value);
            } else if ("name".equals(this.temp)) {
                currentContext.getParameter().setName(value);
            } else if ("defaultValue".equals(this.temp)) {
                currentContext.getParameter().setDefaultValue(value);
            } else if ("type".equals(this.temp)) {
                currentContext.getParameter().setType(DataType.toType(value));
            } else if ("direction".equals(this.temp)) {
                currentContext.getParameter().setDirection(
                        "output".equalsIgnoreCase(value) ? Parameter.Direction.Output
                                : Parameter.Direction.Input);
            } else if ("entityType".equals(this.temp)) {//PROCEDURE
                // entityType holds a class name loaded with Class.forName; when loading fails, the
                // property is left unset.
                Class<?> entityClass = null;
                try {
                    entityClass = Class.forName(value);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (entityClass != null) {
                    currentContext.getParameter().setEntityType(entityClass);
                }
            }
        }
    }

    /**
     * Advances one character and shifts curChar into prevChar; at end of input it returns false
     * and leaves both unchanged.
     */
    private boolean read() {
        int val = -1;
        try {
            val = reader.read();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (val == -1) {
            return false;
        }
        prevChar = curChar;
        curChar = (char) val;
        return true;
    }

    /**
     * Resolves a dotted path: the first name through getVariable, then each further name through
     * ClassUtils.getValue on the previous value, stopping at the first null. Example: "user.name"
     * reads variable user, then its name. A Parameter is unwrapped to its value. The result is
     * toString, or null when a step is null, so nothing is output.
     */
    private String parseVariable(String str) throws QueryParseException {
        if (StringUtils.isNullOrEmpty(str)) {
            throw new QueryParseException("Can't found the variable name,Failed to parse the query.");
        }
        String[] names = str.split("\\.");
        Object value = this.getVariable(names[0]);
        if (value != null && names.length > 1) {
            for (int i = 1; i < names.length; i++) {
                value = ClassUtils.getValue(value, names[i]);
                if (value == null) {
                    break;
                }
            }
        }
        String queryStr = null;
        if (value != null) {
            if (value instanceof Parameter) {
                value = ((Parameter) value).getValue();
            }
            queryStr = value.toString();
        }
        return queryStr;
    }

    /**
     * Accepts "Name" or "Name as Alias" in any case. When the provider knows the model, it is
     * registered under the alias (or its name) and the block becomes provider.getTableName(name,
     * alias). Example: "User as U" registers key U. Unknown models are output as written.
     */
    private String parseModel(String str) throws QueryParseException, SQLException {
        if (StringUtils.isNullOrEmpty(str)) {
            throw new QueryParseException("Can't found the model name,Failed to parse the query.");
        }
        String modelName = null;
        String alias = null;
        Matcher matcher = PATTERN_MODEL.matcher(str);
        if (matcher.find()) {
            modelName = matcher.group(1);
            Model model = provider.getModel(modelName);
            if (model != null) {
                // This pattern always has three groups; group(3) is null when no alias was
                // written.
                if (matcher.groupCount() > 1) {
                    alias = matcher.group(3);
                }
                QueryModel queryModel = new QueryModel(alias, model);
                this.models.put(StringUtils.isNullOrEmpty(alias) ? model.getName() : alias, queryModel);
                str = provider.getTableName(model.getName(), alias);
            }
        }
        return str;
    }

    /**
     * Skips spaces, tabs, CR and LF, copying them into whiteBuffer when one is given, and returns
     * the first other character, which also stays in curChar; returns '\0' at end of input.
     */
    private char readUntilNonWhite(StringBuffer whiteBuffer) {

        while (this.read()) {
            switch (this.curChar) {
                case 0x20:
                case 0x09:
                case 0x0D:
                case 0x0A:
                    if (whiteBuffer != null) {
                        whiteBuffer.append(this.curChar);
                    }
                    break;
                default:
                    return this.curChar;
            }
        }
        return '\0';
    }

    /**
     * Collects ASCII letters, digits and '_'; the first other character ends the run, is consumed
     * and remains only in curChar.
     */
    private String readAlphanumeric() {
        StringBuffer alphaNumeric = new StringBuffer();
        while (this.read()) {
            if ((curChar >= 65 && curChar <= 90) || (curChar >= 97 && curChar <= 122) || (curChar >= 48 && curChar <= 57)
                    || curChar == '_') {
                alphaNumeric.append(curChar);
            } else {
                break;
            }
        }
        return alphaNumeric.toString();
    }

    /**
     * Returns the text before the next toChar and consumes toChar; returns null if input ends
     * first.
     */
    private String readToChar(char toChar) {
        StringBuilder builder = new StringBuilder();
        while (this.read()) {
            if (curChar == toChar) {
                return builder.toString();
            }
            builder.append(curChar);
        }
        return null;
    }

    /**
     * Reads up to the matching quote that does not follow a backslash, and the backslash stays in
     * the text. Quotes surround the result only in a Text context, so a quoted value inside a
     * block loses them. Returns null if input ends before the closing quote.
     */
    private String readString(char quote) throws IOException {
        StringBuilder builder = new StringBuilder();
        if (currentContext.getToken() == Token.Text) {
            builder.append(quote);
        }
        while (this.read()) {
            if (prevChar != '\\' && curChar == quote) {
                if (currentContext.getToken() == Token.Text) {
                    builder.append(quote);
                }
                return builder.toString();
            } else {
                builder.append(curChar);
            }
        }
        return null;
    }

    /**
     * Maps a field reference to a qualified column name and records the field in this.field;
     * returns null when no models are registered or nothing matches.
     */
    private String parseField(String field) {
        if (this.models.size() > 0) {
            // Example: "User.UserName" with {#User as User} finds User at i=0, and because
            // UserName is a field and i is the second-to-last index, it returns
            // formatFieldName("User", "UserName").
            String[] words = field.split("\\.");
            //多于一个词时，最后一个词为字段名
            if (words.length > 1) {
                Model parentModel = null;
                QueryModel queryModel = null;
                String alias = null;
                //按“.” 分割，除去最后一个词，是否是模型名称或别名、引用模型名称或引用别名
                for (int i = 0; i < words.length - 1; i++) {

                    if (i == 0) {//第一个词，只能为模型名称或别名
                        queryModel = this.models.get(words[0]);
                        if (queryModel != null) {
                            alias = queryModel.getAlias();
                        }
                    } else {//不是第一个词
                        // Later words follow the current model's foreign keys. A key whose import
                        // model (fk model) or export model (pk model) is named like the word
                        // switches to it without an alias. Otherwise, a registered alias equal to
                        // the word that holds that same model instance is used with that alias.
                        Map<String, ForeignKey> foreignKeys = queryModel.getModel().getForeignKeys();
                        //判断是否存在引用关系
                        if (foreignKeys == null || foreignKeys.size() == 0) {
                            // A model without foreign keys ends the walk, yielding null.
                            break;
                        }

                        //在查询条件所设置的模型别名集合中根据名称获取
                        QueryModel foreignQueryModel = this.models.get(words[i]);
                        for (Map.Entry<String, ForeignKey> entry : foreignKeys.entrySet()) {
                            //根据名称获取模型外键实体
                            ForeignKey foreignKey = entry.getValue();
                            Model model = null;
                            //根据类型获取引用或引入模型实体
                            if (foreignKey.getType() == ForeignKey.Type.Import) {//导入类型
                                model = foreignKey.getFkModel();
                            } else {//导出类型
                                model = foreignKey.getPkModel();
                            }

                            //判断外键所引用的模型实体是否为空
                            if (model != null) {
                                //判断导入\导出模型实体名称是否与当前的词相同
                                if (model.getName().equalsIgnoreCase(words[i])) {
                                    queryModel = new QueryModel(null, model);
                                    this.models.put(model.getName(), queryModel);
                                    alias = null;
                                    break;//符合则退出循环
                                }
                                //判断在当前查询模型集合中的模型实体是否与此外键所引用的模型实体一致
                                if (foreignQueryModel != null && foreignQueryModel.getModel() == model) {
                                    queryModel = foreignQueryModel;
                                    alias = words[i];
                                    break;//符合则退出循环
                                }
                            }
                        }
                    }

                    // The field is looked up on the model reached so far, but accepted only when
                    // the walk is at the word just before the field name.
                    if (queryModel != null) {
                        Field dbField = queryModel.getModel().getField(words[words.length - 1]);
                        if (dbField != null && i == words.length - 2) {
                            this.field = dbField;
                            return provider.formatFieldName(
                                    StringUtils.isNullOrEmpty(alias) ? this.provider.getTableName(queryModel
                                            .getModel().getName(), null) : alias, dbField.getName());
                        }
                    } else {
                        // Only an unknown first word can leave queryModel null here; the walk
                        // stops with no result.
                        break;
                    }
                }
            } else {
                // A bare name is searched in every registered model in map order; the first model
                // with that field wins, qualified by its alias or else its table name.
                for (Map.Entry<String, QueryModel> entry : models.entrySet()) {
                    QueryModel queryModel = entry.getValue();
                    Field dbField = queryModel.getModel().getField(field);
                    if (dbField != null) {
                        this.field = dbField;
                        String alias = StringUtils.isNullOrEmpty(queryModel.getAlias()) ? this.provider
                                .getTableName(queryModel.getModel().getName(), null) : queryModel.getAlias();
                        return this.provider.formatFieldName(alias,
                                dbField.getName());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Parameters from the last parse, in placeholder order; null before the first parse.
     */
    public List<Parameter> getParameters() {
        return this.parameters;
    }

    // region Test

    public static void main(String[] args) throws QueryParseException, SQLException, ProviderNotFoundException {
        // Covers a model alias, a qualified field, a keyed parameter, an assignment and an if /
        // else if / else / end chain.
        String sqlQueryText = "select * from {#User as User} " +
                "where {User.UserName}={?{value=$userName}} and {type} = {=$userType}\n" +
                "{if($userId)} \t\tand {userId}={?$userId}\n" +
                "{else if((1 +1) == 2) } \t\tand {userId} = 2 \n" +
                "{else} \t\tand {userId} is null \n" +
                "{end}";

        QueryParser queryParser = new QueryParser(Database.getDefaultProvider(), sqlQueryText);
        String procQueryText2 = "PKG_MISHU_USER.USER_LOGIN(\t {?{ name = UserName }}\t\t\t,"
                + "{?{ name = Password }}\t\t\t,"
                + "{?{ name = IPAddress }}\t\t\t,"
                + "{?{ name = User, entityType = com.calrefen.mishu.entities.User, direction = Output,type = object }}\t\t\t"
                + "{$UserName}\t\t)";
        QueryParser queryParse1 = new QueryParser(Database.getDefaultProvider(), procQueryText2);
        String procQueryText3 = " SELECT \n" +
                "\t\t\t\tLS_PRODUCT.PRODUCTID \t\t\tAS \"ticketId\",\n" +
                "\t\t\t\tPRODUCT_PRICE.PRICE     \t\tAS \"priceVip\",\n" +
                "\t\t\t\tLS_TICKET.LIMIT_TOTAL_AMOUNT  \tAS \"totalLimit\",\n" +
                "\t\t\t\tLS_TICKET.LIMIT_DAY_AMOUNT    \tAS \"dayLimit\"\n" +
                "\t\t\tFROM \n" +
                "\t\t\t\tLS_PRODUCT\n" +
                "\t\t\t\tLEFT JOIN LS_TICKET ON LS_PRODUCT.PRODUCTID = LS_TICKET.TICKETID\n" +
                "\t\t\t\tLEFT JOIN\n" +
                "\t\t\t\t(\n" +
                "\t\t\t\t  SELECT\n" +
                "\t\t\t\t  \t*\n" +
                "\t\t\t\t  FROM\n" +
                "\t\t\t\t    (\n" +
                "\t\t\t\t    SELECT \n" +
                "\t\t\t\t      LS_PRICE_CALENDAR.\"DATE\" ,\n" +
                "\t\t\t\t      LS_PRICE_CALENDAR.PRICE ,\n" +
                "\t\t\t\t      LS_PRICE.PRODUCTID ,\n" +
                "\t\t\t\t      LS_PRICE.OBJECT_NAME ,\n" +
                "\t\t\t\t      ROW_NUMBER() OVER (PARTITION BY LS_PRICE.PRODUCTID ORDER BY LS_PRICE.OBJECT_NAME) RN\n" +
                "\t\t\t\t    FROM \n" +
                "\t\t\t\t      LS_PRICE_CALENDAR\n" +
                "\t\t\t\t      LEFT JOIN LS_PRICE ON LS_PRICE.PRICEID = LS_PRICE_CALENDAR.PRICEID\n" +
                "\t\t\t\t    WHERE \n" +
                "                \t\t( \n" +
                "                    \t\tLS_PRICE.OBJECT_NAME   \t\t\tIS NULL\n" +
                "                    \t\tOR LS_PRICE.OBJECT_NAME         = {?{ name = userNAME }}\n" +
                "\t\t\t\t      \t)\n" +
                "\t\t\t\t      \tAND LS_PRICE_CALENDAR.ISDELETED     != 1\n" +
                "                \t\tAND BITAND(LS_PRICE.STATUS,2) \t\t> 0\n" +
                "\t\t\t\t      \tAND LS_PRICE.ACCOUNT_TYPE      \t\t= {?{ name = userNAME }}\n" +
                "                \t\tAND LS_PRICE_CALENDAR.\"DATE\" BETWEEN TO_DATE({?{ name = bookingTime }},'yyyy-mm-dd') \n" +
                "                \t\t\tAND TO_DATE({?{ name = bookingTime }},'yyyy-mm-dd')\n" +
                "\t\t\t\t    )\n" +
                "\t\t\t\t  WHERE RN  = 1\n" +
                "\t\t\t\t) PRODUCT_PRICE ON PRODUCT_PRICE.PRODUCTID = LS_PRODUCT.PRODUCTID\n" +
                "\t\t\tWHERE \n" +
                "\t\t\t\tAND (LS_TICKET.ISLOOK = 1\n" +
                "\t\t\t\tOR \tLS_TICKET.LOOK_USERNAMES = {?{ name = userNAME }} )\n" +
                "\t\t\t\tAND LS_PRODUCT.ISDELETED \t\t\t= 0\n" +
                "\t\t\t\tAND BITAND(LS_PRODUCT.STATUS,2) \t> 0\n" +
                "\t\t\t\tAND BITAND(LS_PRODUCT.STATUS,16)\t> 0\n" +
                "          \t\tAND {$productIdsStr}\n";
        QueryParser queryParse2 = new QueryParser(Database.getDefaultProvider(), procQueryText3);

        // userId maps to null, so $userId adds no text to its if condition.
        Map<String, Object> vlaues = new HashMap<>();
        vlaues.put("userType", "Admin");
        vlaues.put("userName", "demoUser");
        vlaues.put("userId", null);

        // Only the first sample is parsed; the other two parsers are built but not run.
        String result = queryParser.parse(vlaues);
        System.out.println(result);
    }
    // endregion

}
