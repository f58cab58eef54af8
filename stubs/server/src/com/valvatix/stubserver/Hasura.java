package com.valvatix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.execution.CoercedVariables;
import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.ObjectField;
import graphql.language.ObjectValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.language.VariableReference;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLInputObjectField;
import graphql.schema.GraphQLInputObjectType;
import graphql.schema.GraphQLNamedType;
import graphql.schema.GraphQLOutputType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.ScalarInfo;
import graphql.schema.idl.ScalarWiringEnvironment;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.WiringFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The Hasura part of the stand-in: tables held in memory (loaded from the data file) and a graphql-java engine that runs
 * the app's documents on them with Hasura's generic semantics: root fields X (where, order_by asc / desc, limit),
 * functions, token_user; relationships, with X_aggregate { aggregate { count } nodes } on array relationships; insert_X
 * (nested obj_rel / arr_rel "data"), update_X (_set), delete_X and delete_X_by_pk. A where takes _and, _or, relationships
 * and the comparisons _eq, _in, _lt, _gt and _is_null. A comparison whose value is null is left out (Hasura v1 null
 * collapse), which is what lets the app send "id: {_lt: $postId}" with no postId for a first page.
 *
 * Relationships ("relationships" in the data file, key "table.field" or "*.field" for every table):
 * {"table": target, "on": {sourceColumn: targetColumn, ...}, "where": a bool_exp on the target rows}. An undeclared field
 * whose type is an object is the object relationship fieldname_id -> id on the table its type names (in a where or an insert
 * input, the table its _bool_exp / _obj_rel_insert_input type names). A field whose type is a list is an array relationship.
 * A Boolean field declared as a relationship ("table.field" only) answers whether a related row exists; "$user_id" in its
 * where is the caller's user (Hasura's session computed fields, e.g. a post's liked_by_user; false when anonymous).
 * "functions": {name: {"table", "where"}}: the where is a bool_exp in which "$arg" strings take the function's args.
 * "derived": {"table.column": ["relationship.column", ...]}: on insert, an absent column takes the first non-null value
 * found along those paths (what the real database's triggers fill in, e.g. a post's community_id). An inserted feature_type
 * is stored as its class name, spaces dropped (a bookmark is sent with "Point Of Interest", read back as "PointOfInterest").
 * Session: every inserted row gets user_id = the bearer token's user (Hasura preset); update and delete touch only rows
 * whose user_id is that user (rows without user_id are anyone's). Inserted rows also get id (max + 1), created_at and
 * updated_at when absent. Mutations need a signed-in user. Scalars: timestamp and uuid are strings as stored, json, jsonb
 * and geometry are JSON values, Upload is a file from a GraphQL multipart request.
 */
final class Hasura {

    record Row(String table, Map<String, Object> cols) {}

    record Rel(String table, Map<String, Object> on, Map<String, Object> where) {}

    record Upload(String filename, String contentType, byte[] bytes) {}

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern TIMESTAMP = Pattern.compile("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d(:\\d\\d(\\.\\d+)?)?");

    final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    private final Map<String, Object> relationships, functions, derived;
    private final GraphQLSchema schema;
    private final GraphQL api, uploader;

    @SuppressWarnings("unchecked")
    Hasura(File data, File schemaFile, File uploaderSchemaFile) throws IOException {
        Map<String, Object> d;
        try (Reader r = new FileReader(data)) {
            d = (Map<String, Object>) toJava(JsonParser.parseReader(r));
        }
        ((Map<String, Object>) d.getOrDefault("tables", Map.of())).forEach((t, rows) ->
                tables.put(t, new ArrayList<>((List<Map<String, Object>>) rows)));
        relationships = (Map<String, Object>) d.getOrDefault("relationships", Map.of());
        functions = (Map<String, Object>) d.getOrDefault("functions", Map.of());
        derived = (Map<String, Object>) d.getOrDefault("derived", Map.of());
        schema = build(schemaFile);
        api = GraphQL.newGraphQL(schema).build();
        uploader = GraphQL.newGraphQL(build(uploaderSchemaFile)).build();
    }

    /** Runs one document for the given user (null: an anonymous, client-credentials session). */
    synchronized Map<String, Object> execute(boolean upload, String query, Map<String, Object> variables, String operation, Integer user) {
        ExecutionInput in = ExecutionInput.newExecutionInput().query(query == null ? "" : query).operationName(operation)
                .variables(variables == null ? Map.of() : variables)
                .graphQLContext(user == null ? Map.of() : Map.of("user", user)).build();
        return (upload ? uploader : api).execute(in).toSpecification();
    }

    private GraphQLSchema build(File sdl) {
        Coercing<Object, Object> any = new Coercing<>() {
            @Override public Object serialize(Object o, GraphQLContext c, Locale l) { return o; }
            @Override public Object parseValue(Object o, GraphQLContext c, Locale l) { return o; }
            @Override public Object parseLiteral(Value<?> v, CoercedVariables vars, GraphQLContext c, Locale l) { return literal(v, vars); }
        };
        WiringFactory wiring = new WiringFactory() {
            @Override public boolean providesScalar(ScalarWiringEnvironment e) {
                return !ScalarInfo.isGraphqlSpecifiedScalar(e.getScalarTypeDefinition().getName());
            }
            @Override public GraphQLScalarType getScalar(ScalarWiringEnvironment e) {
                return GraphQLScalarType.newScalar().name(e.getScalarTypeDefinition().getName()).coercing(any).build();
            }
            @Override public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment e) {
                return Hasura.this::fetch;
            }
        };
        return new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl),
                RuntimeWiring.newRuntimeWiring().wiringFactory(wiring).build());
    }

    private static Object literal(Value<?> v, CoercedVariables vars) {
        if (v instanceof ObjectValue o) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (ObjectField f : o.getObjectFields()) m.put(f.getName(), literal(f.getValue(), vars));
            return m;
        }
        if (v instanceof ArrayValue a) return a.getValues().stream().map(x -> literal(x, vars)).toList();
        if (v instanceof StringValue s) return s.getValue();
        if (v instanceof IntValue i) return i.getValue().intValue();
        if (v instanceof FloatValue f) return f.getValue().doubleValue();
        if (v instanceof BooleanValue b) return b.isValue();
        if (v instanceof VariableReference r) return vars.get(r.getName());
        return null;
    }

    /** The one data fetcher of every field. */
    @SuppressWarnings("unchecked")
    private Object fetch(DataFetchingEnvironment env) {
        String name = env.getField().getName();
        GraphQLOutputType type = env.getFieldType();
        GraphQLNamedType named = GraphQLTypeUtil.unwrapAll(type);
        boolean list = GraphQLTypeUtil.isList(GraphQLTypeUtil.unwrapNonNull(type));
        Map<String, Object> args = env.getArguments();
        Integer user = env.getGraphQlContext().get("user");
        if (env.getParentType() == env.getGraphQLSchema().getQueryType()) return query(name, args, user);
        if (env.getParentType() == env.getGraphQLSchema().getMutationType()) return mutate(name, args, user);
        if (env.getSource() instanceof Map<?, ?> m) return m.get(name);
        Row row = env.getSource();
        if (GraphQLTypeUtil.isLeaf(named)) {
            Map<String, Object> computed = (Map<String, Object>) relationships.get(row.table() + "." + name);
            if (computed == null) return row.cols().get(name);
            Rel rel = new Rel((String) computed.get("table"), (Map<String, Object>) computed.get("on"),
                    (Map<String, Object>) substitute(computed.get("where"), Collections.singletonMap("user_id", user)));
            return user != null && !related(row, rel).isEmpty();
        }
        if (name.endsWith("_aggregate")) return aggregate(related(row, rel(row.table(), name.substring(0, name.length() - 10), null)), args);
        List<Row> rows = related(row, rel(row.table(), name, named.getName()));
        return list ? select(rows, args) : rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private Object query(String name, Map<String, Object> args, Integer user) {
        if (name.equals("token_user")) {
            if (user == null) return null;
            return new Row("token_user", new HashMap<>(Map.of("id", user, "user_id", user)));
        }
        Map<String, Object> fn = (Map<String, Object>) functions.get(name);
        if (fn != null) {
            String t = (String) fn.get("table");
            Map<String, Object> where = (Map<String, Object>) substitute(fn.get("where"), (Map<String, Object>) args.getOrDefault("args", Map.of()));
            return select(select(rows(t), Collections.singletonMap("where", where)), args);
        }
        return select(rows(name), args);
    }

    @SuppressWarnings("unchecked")
    private Object mutate(String name, Map<String, Object> args, Integer user) {
        if (user == null) throw new IllegalStateException("mutation " + name + " needs a signed-in user");
        if (name.equals("upload_image_attachment")) {
            Upload f = (Upload) args.get("uploaded_file");
            Map<String, Object> image = new HashMap<>(Map.of("uploaded_file", store(f)));
            image.put("caption", args.get("caption"));
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(f.bytes()));
                if (img != null) {
                    image.put("original_width", img.getWidth());
                    image.put("original_height", img.getHeight());
                }
            } catch (IOException e) {
                // not a readable image: no size
            }
            Map<String, Object> attachment = new HashMap<>(Map.of("attacheable_id", args.get("feature_id"),
                    "attacheable_type", args.get("feature_type"), "image", Map.of("data", image)));
            attachment.put("position", args.get("position"));
            return insert("image_attachments", attachment, user, new int[1]);
        }
        if (name.equals("upload_profile_image")) {
            if (!user.equals(args.get("user_id"))) throw new IllegalStateException("not your profile");
            Row profile = first(select(rows("profiles"), Map.of("where", Map.of("user_id", Map.of("_eq", user)))));
            if (profile == null) throw new IllegalStateException("no profile for user " + user);
            profile.cols().put("photo_file", store((Upload) args.get("photo_file")));
            return profile;
        }
        boolean pk = name.endsWith("_by_pk");
        String base = pk ? name.substring(0, name.length() - 6) : name;
        if (base.startsWith("insert_") && !pk) {
            String t = base.substring(7);
            int[] n = {0};
            List<Row> out = new ArrayList<>();
            for (Map<String, Object> o : (List<Map<String, Object>>) args.get("objects")) out.add(insert(t, o, user, n));
            return response(n[0], out);
        }
        boolean update = base.startsWith("update_") && !pk;
        if (!update && !base.startsWith("delete_")) throw new IllegalStateException("unknown mutation " + name);
        String t = base.substring(7);
        Map<String, Object> where = pk ? pkWhere(args) : args;
        List<Row> rows = new ArrayList<>();
        for (Row r : select(rows(t), where)) if (!r.cols().containsKey("user_id") || eq(r.cols().get("user_id"), user)) rows.add(r);
        if (update) {
            Map<String, Object> set = (Map<String, Object>) args.get("_set");
            if (set != null) for (Row r : rows) r.cols().putAll(set);
        } else {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Row r : rows) gone.add(r.cols());
            tables.get(t).removeIf(gone::contains);
        }
        return pk ? first(rows) : response(rows.size(), rows);
    }

    private static Map<String, Object> response(int affected, List<Row> rows) {
        return Map.of("affected_rows", affected, "returning", rows);
    }

    private Map<String, Object> aggregate(List<Row> rows, Map<String, Object> args) {
        List<Row> nodes = select(rows, args);
        return Map.of("aggregate", Map.of("count", nodes.size()), "nodes", nodes);
    }

    private static Map<String, Object> pkWhere(Map<String, Object> pk) {
        Map<String, Object> where = new HashMap<>();
        pk.forEach((c, v) -> where.put(c, Map.of("_eq", v)));
        return Map.of("where", where);
    }

    private static Row first(List<Row> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Object substitute(Object template, Map<String, Object> args) {
        if (template instanceof String s && s.startsWith("$")) return args.get(s.substring(1));
        if (template instanceof List<?> l) return l.stream().map(x -> substitute(x, args)).toList();
        if (template instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, v) -> out.put((String) k, substitute(v, args)));
            return out;
        }
        return template;
    }

    private String store(Upload f) {
        String file = UUID.randomUUID().toString().substring(0, 8) + "-"
                + (f.filename() == null ? "upload" : f.filename().replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(file, f);
        return file;
    }

    /** Inserts one row (and its nested obj_rel parents before it, arr_rel children after it). */
    @SuppressWarnings("unchecked")
    Row insert(String table, Map<String, Object> object, Integer user, int[] count) {
        Map<String, Object> row = new LinkedHashMap<>();
        List<Runnable> after = new ArrayList<>();
        for (Map.Entry<String, Object> e : object.entrySet()) {
            Rel rel = e.getValue() instanceof Map<?, ?> m && m.containsKey("data") ? rel(table, e.getKey(), null) : null;
            if (rel == null) {
                row.put(e.getKey(), e.getValue());
                continue;
            }
            Object data = ((Map<String, Object>) e.getValue()).get("data");
            if (data instanceof List<?> children) {
                after.add(() -> {
                    for (Object child : children) {
                        Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) child);
                        rel.on().forEach((s, t) -> c.put((String) t, row.get(s)));
                        insert(rel.table(), c, user, count);
                    }
                });
            } else {
                Row parent = insert(rel.table(), (Map<String, Object>) data, user, count);
                rel.on().forEach((s, t) -> row.put(s, parent.cols().get(t)));
            }
        }
        List<Map<String, Object>> rows = tables.computeIfAbsent(table, k -> new ArrayList<>());
        row.putIfAbsent("id", rows.stream().mapToInt(r -> r.get("id") instanceof Number n ? n.intValue() : 0).max().orElse(0) + 1);
        String now = LocalDateTime.now().format(TIME);
        row.putIfAbsent("created_at", now);
        row.putIfAbsent("updated_at", now);
        if (user != null) row.put("user_id", user);
        row.computeIfPresent("feature_type", (c, v) -> v instanceof String type ? type.replace(" ", "") : v);
        derived.forEach((key, paths) -> {
            String column = key.substring(key.indexOf('.') + 1);
            if (key.startsWith(table + ".") && row.get(column) == null) row.put(column, follow(new Row(table, row), (List<String>) paths));
        });
        rows.add(row);
        count[0]++;
        after.forEach(Runnable::run);
        return new Row(table, row);
    }

    private Object follow(Row row, List<String> paths) {
        for (String path : paths) {
            Row at = row;
            String[] steps = path.split("\\.");
            for (int i = 0; at != null && i < steps.length - 1; i++) at = first(related(at, rel(at.table(), steps[i], null)));
            Object v = at == null ? null : at.cols().get(steps[steps.length - 1]);
            if (v != null) return v;
        }
        return null;
    }

    List<Row> rows(String table) {
        List<Row> out = new ArrayList<>();
        for (Map<String, Object> r : tables.getOrDefault(table, List.of())) out.add(new Row(table, r));
        return out;
    }

    /** The relationship table.field: declared, or found through the schema's input types; null for a column. */
    @SuppressWarnings("unchecked")
    private Rel rel(String table, String field, String typeName) {
        Map<String, Object> d = (Map<String, Object>) relationships.getOrDefault(table + "." + field, relationships.get("*." + field));
        if (d != null) return new Rel((String) d.get("table"), (Map<String, Object>) d.get("on"), (Map<String, Object>) d.get("where"));
        for (String suffix : new String[] {"_bool_exp", "_insert_input"}) {
            if (typeName != null || !(schema.getType(table + suffix) instanceof GraphQLInputObjectType in)) continue;
            GraphQLInputObjectField f = in.getField(field);
            String t = f == null ? "" : GraphQLTypeUtil.unwrapAll(f.getType()).getName();
            for (String s : new String[] {"_bool_exp", "_obj_rel_insert_input", "_arr_rel_insert_input"}) {
                if (t.endsWith(s)) typeName = t.substring(0, t.length() - s.length());
            }
        }
        return typeName == null ? null : new Rel(typeName, Map.of(field + "_id", "id"), null);
    }

    private List<Row> related(Row row, Rel rel) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows(rel.table())) {
            boolean ok = rel.where() == null || matches(r, rel.where());
            for (Map.Entry<String, Object> on : rel.on().entrySet()) ok &= eq(row.cols().get(on.getKey()), r.cols().get((String) on.getValue()));
            if (ok) out.add(r);
        }
        return out;
    }

    /** where, order_by (asc: nulls last, desc: nulls first, as in Postgres) and limit of a root field or array relationship. */
    @SuppressWarnings("unchecked")
    private List<Row> select(List<Row> rows, Map<String, Object> args) {
        Map<String, Object> where = (Map<String, Object>) args.get("where");
        List<Row> out = new ArrayList<>();
        for (Row r : rows) if (where == null || matches(r, where)) out.add(r);
        Object orderBy = args.get("order_by");
        Comparator<Row> order = (x, y) -> 0;
        for (Object o : orderBy instanceof List<?> l ? l : orderBy == null ? List.of() : List.of(orderBy)) {
            for (Map.Entry<String, Object> by : ((Map<String, Object>) o).entrySet()) {
                boolean desc = by.getValue().toString().startsWith("desc");
                Comparator<Object> values = (x, y) -> cmp(x, y) * (desc ? -1 : 1);
                order = order.thenComparing(r -> r.cols().get(by.getKey()), desc ? Comparator.nullsFirst(values) : Comparator.nullsLast(values));
            }
        }
        out.sort(order);
        int limit = args.get("limit") == null ? out.size() : (Integer) args.get("limit");
        return out.subList(0, Math.min(out.size(), limit));
    }

    @SuppressWarnings("unchecked")
    private boolean matches(Row row, Map<String, Object> exp) {
        for (Map.Entry<String, Object> e : exp.entrySet()) {
            Object v = e.getValue();
            if (v == null) continue;
            boolean ok = switch (e.getKey()) {
                case "_and" -> ((List<Map<String, Object>>) v).stream().allMatch(x -> matches(row, x));
                case "_or" -> ((List<Map<String, Object>>) v).stream().anyMatch(x -> matches(row, x));
                default -> {
                    Rel rel = rel(row.table(), e.getKey(), null);
                    yield rel != null ? related(row, rel).stream().anyMatch(r -> matches(r, (Map<String, Object>) v))
                            : compare(row.cols().get(e.getKey()), (Map<String, Object>) v);
                }
            };
            if (!ok) return false;
        }
        return true;
    }

    private static boolean compare(Object value, Map<String, Object> ops) {
        for (Map.Entry<String, Object> op : ops.entrySet()) {
            Object arg = op.getValue();
            if (arg == null) continue;
            boolean ok = switch (op.getKey()) {
                case "_eq" -> eq(value, arg);
                case "_in" -> ((List<?>) arg).stream().anyMatch(x -> eq(value, x));
                case "_gt" -> value != null && cmp(value, arg) > 0;
                case "_lt" -> value != null && cmp(value, arg) < 0;
                case "_is_null" -> (value == null) == (Boolean) arg;
                default -> throw new IllegalArgumentException("operator " + op.getKey() + " is not supported");
            };
            if (!ok) return false;
        }
        return true;
    }

    private static boolean eq(Object a, Object b) {
        if (a == null || b == null) return false;
        return a instanceof Number && b instanceof Number || a instanceof String && b instanceof String ? cmp(a, b) == 0 : Objects.equals(a, b);
    }

    /** Numbers by value, timestamps (ISO local date-time strings, with or without seconds) as times, else natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int cmp(Object a, Object b) {
        if (a instanceof Number x && b instanceof Number y) return new BigDecimal(x.toString()).compareTo(new BigDecimal(y.toString()));
        if (a instanceof String x && b instanceof String y && TIMESTAMP.matcher(x).matches() && TIMESTAMP.matcher(y).matches()) {
            return LocalDateTime.parse(x).compareTo(LocalDateTime.parse(y));
        }
        return a instanceof Comparable c && a.getClass() == b.getClass() ? c.compareTo(b) : a.toString().compareTo(b.toString());
    }

    /** A JSON tree as maps, lists, strings, booleans, Integers (whole numbers that fit) and Doubles. */
    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), toJava(x.getValue())));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> l.add(toJava(x)));
            return l;
        }
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isString()) return e.getAsString();
        BigDecimal n = e.getAsBigDecimal();
        try {
            return n.intValueExact();
        } catch (ArithmeticException x) {
            return n.doubleValue();
        }
    }
}
