import com.apollographql.apollo.compiler.GraphQLCompiler;
import com.apollographql.apollo.compiler.NullableValueType;
import com.apollographql.apollo.compiler.OperationIdGenerator;
import com.apollographql.apollo.compiler.OperationOutputGenerator;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Runs Apollo Android 2.x Java codegen for one service.
 * Args: schema file (SDL), graphql root folder, output folder (the compiler empties it, so give
 * each service its own).
 * The package of each generated class is its .graphql file's folder under the root; types go to
 * the schema folder's package + ".type". Only the .graphql files under the schema's folder are read.
 */
public class ApolloCodegen {
  public static void main(String[] args) {
    try {
      run(args);
    } catch (Exception e) {
      // The single-file source launcher hides the stack trace of an exception thrown from main.
      e.printStackTrace();
      System.exit(1);
    }
  }

  static void run(String[] args) throws Exception {
    File schema = new File(args[0]);
    File root = new File(args[1]);
    File out = new File(args[2]);
    if (!schema.isFile()) {
      throw new IllegalArgumentException("No schema file: " + schema);
    }
    Set<File> files;
    try (Stream<Path> walk = Files.walk(schema.getParentFile().toPath())) {
      files = walk.map(Path::toFile).filter(f -> f.getName().endsWith(".graphql")).collect(Collectors.toSet());
    }
    Map<String, String> customTypes = new HashMap<>();
    customTypes.put("timestamp", "java.time.LocalDateTime");
    customTypes.put("jsonb", "com.google.gson.JsonObject");
    customTypes.put("uuid", "java.lang.String");
    customTypes.put("geometry", "com.google.gson.JsonObject");
    customTypes.put("Upload", "com.apollographql.apollo.api.FileUpload");
    File metadata = File.createTempFile("apollo-metadata", ".json");
    File operations = File.createTempFile("apollo-operations", ".json");
    metadata.deleteOnExit();
    operations.deleteOnExit();
    new GraphQLCompiler(GraphQLCompiler.Companion.getNoOpLogger()).write(new GraphQLCompiler.Arguments(
        Collections.singletonList(root), files, schema, out,
        Collections.emptyList(), "", root,
        metadata, false,
        Collections.singleton("[A-Za-z].*"), // every schema type but the introspection ones (__TypeKind...)
        operations,
        new OperationOutputGenerator.DefaultOperationOuputGenerator(new OperationIdGenerator.Sha256()),
        "", false, customTypes,
        true, false, true, false,
        null, false, Collections.emptySet(), NullableValueType.ANNOTATED,
        false, false, false, false));
  }
}
