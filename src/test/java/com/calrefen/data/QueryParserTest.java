package com.calrefen.data;

import com.calrefen.data.oracle.OracleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class QueryParserTest {
    private static final String TEMPLATE = "select * from {#User as u} where {u.userName}={?$userName} and {type}={=$userType}\n"
            + "{if($userId)} and {userId}={?$userId}\n"
            + "{else if(1 + 2 * 3 == 7)} and {age}>{?{value=18,type=integer}}\n"
            + "{else} and {userId} is null\n"
            + "{end}";

    private OracleProvider provider;
    private Model user;

    @Before
    public void setUp() {
        provider = new OracleProvider();
        provider.setName("test");
        provider.setConnectionString("type=none");
        user = new Model("User");
        user.setProvider(provider);
        user.addField(new Field("userName", DataType.String, user));
        user.addField(new Field("type", DataType.String, user));
        user.addField(new Field("userId", DataType.String, user));
        user.addField(new Field("age", DataType.Integer, user));
        provider.getModels().put("User", user);
    }

    private String parse(QueryParser parser, Object userId) throws Exception {
        Map<String, Object> variables = new HashMap<>();
        variables.put("userName", "demo");
        variables.put("userType", "Admin");
        variables.put("userId", userId);
        return parser.parse(variables).replaceAll("\\s+", " ").trim();
    }

    private static List<Object> values(QueryParser parser) {
        List<Object> values = new ArrayList<>();
        for (Parameter parameter : parser.getParameters()) {
            values.add(parameter.getValue());
        }
        return values;
    }

    @Test
    public void fillsFieldsParametersAndTheBranchWhoseConditionHolds() throws Exception {
        QueryParser parser = new QueryParser(provider, TEMPLATE);
        assertEquals("select * from USER u where u.\"userName\"=? and u.\"type\"='Admin' and u.\"age\">?", parse(parser, null));
        assertEquals("[demo, 18]", values(parser).toString());
        assertEquals(DataType.Integer, parser.getParameters().get(1).getType());

        parser = new QueryParser(provider, TEMPLATE);
        assertEquals("select * from USER u where u.\"userName\"=? and u.\"type\"='Admin' and u.\"userId\"=?", parse(parser, "7"));
        assertEquals("[demo, 7]", values(parser).toString());
    }

    @Test
    public void elseBranchWhenNoConditionHolds() throws Exception {
        QueryParser parser = new QueryParser(provider, "{#User} where {if($userId > 5)} {userId}={?$userId} {else} {userId} is null {end}");
        assertEquals("USER where USER.\"userId\" is null", parse(parser, "3"));
        assertEquals(0, parser.getParameters().size());
    }

    @Test
    public void whereTemplateWritesLiteralsAndBindsParameters() throws Exception {
        List<Parameter> parameters = new ArrayList<>();
        String where = provider.parseWhere(user, "{userName}={?'demo'} and {age}>{:18}", new LinkedHashMap<String, ForeignKey>(), parameters);
        assertEquals("USER.\"USERNAME\"=? and USER.\"AGE\">18", where);
        assertEquals("demo", parameters.get(0).getValue());
    }
}
