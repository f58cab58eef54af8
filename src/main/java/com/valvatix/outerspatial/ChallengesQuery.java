/*
 * Builds a GraphQL query for the challenges in one community that are either public or that a
 * given user is enrolled in, and turns the JSON reply into immutable value objects. The caller
 * supplies two optional integer inputs, through Builder or the constructor. Variables records only
 * the inputs that are defined, so absent ones are left out of the request body. composeRequestBody
 * hands this object to Apollo's request composer, and parse feeds the reply to
 * SimpleOperationResponseParser. The parser drives Data.Mapper, which uses Challenge.Mapper and
 * Badge_image.Mapper to read nested objects in the order of each $responseFields array, and the
 * marshallers write the same fields back in that order.
 */
package com.valvatix.outerspatial;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.valvatix.outerspatial.type.CustomType;

import java.time.LocalDateTime;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChallengesQuery implements Query<ChallengesQuery.Data, ChallengesQuery.Data, ChallengesQuery.Variables> {
  /**
   * Fixed identifier returned unchanged by operationId(). It is not computed from QUERY_DOCUMENT
   * here, so the two constants are kept side by side.
   */
  public static final String OPERATION_ID = "9a385eb5a50a15b7a1e56b0473c172511822e1e0ada129752fb383751d2820cc";

  /**
   * Minified once, at class load. The filter keeps a challenge only if its organization has a
   * community membership whose community_id equals $communityId, and also either the user is
   * enrolled or visibility is "public". For example, with communityId 7 and userId 3, a non-public
   * challenge in a community-7 organization is returned only if it has an enrollment with user_id
   * 3. The selected fields match the entries of Challenge.$responseFields and
   * Badge_image.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query ChallengesQuery($communityId: Int, $userId: Int) {\n"
        + "  challenges(where: {_and: [{organization: {community_memberships: {community_id: {_eq: $communityId}}}}, {\n"
        + "                    _or: [\n"
        + "                        {enrollments: {user_id: {_eq: $userId}}},\n"
        + "                      {visibility: {_eq: \"public\"}}\n"
        + "                  ]\n"
        + "              }]}) {\n"
        + "    __typename\n"
        + "    badge_image {\n"
        + "      __typename\n"
        + "      id\n"
        + "      uploaded_file\n"
        + "    }\n"
        + "    created_at\n"
        + "    description\n"
        + "    end_date\n"
        + "    id\n"
        + "    name\n"
        + "    start_date\n"
        + "    enable_location_validation\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared single instance whose name matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ChallengesQuery";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() always returns the same
   * object.
   */
  private final ChallengesQuery.Variables variables;

  /**
   * Both arguments must be Input objects rather than null; to leave a variable out of the request,
   * pass Input.absent() instead.
   */
  public ChallengesQuery(@NotNull Input<Integer> communityId, @NotNull Input<Integer> userId) {
    Utils.checkNotNull(communityId, "communityId == null");
    Utils.checkNotNull(userId, "userId == null");
    variables = new ChallengesQuery.Variables(communityId, userId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ChallengesQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ChallengesQuery.Data> responseFieldMapper() {
    // A fresh mapper is made per call; it holds the nested Challenge mapper that the parser reuses
    // for every list element.
    return new ChallengesQuery.Data.Mapper();
  }

  @Override
  public ChallengesQuery.Data wrapData(ChallengesQuery.Data data) {
    // Data serves as both the raw and the wrapped result type, so no conversion is needed.
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Reads the JSON reply from source and maps its data through responseFieldMapper(). The adapters
   * supply the conversion used for the TIMESTAMP fields that are read into LocalDateTime.
   */
  @Override
  public Response<ChallengesQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ChallengesQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload does the actual parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ChallengesQuery.Data> parse(final BufferedSource source) throws IOException {
    // Uses the default adapter set; this only covers the TIMESTAMP fields if that set has an
    // adapter for them.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ChallengesQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false and true mean the full query text is sent and automatic persisted queries
    // are not requested.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // General form; the two overloads above fix autoPersistQueries to false and withQueryDocument
    // to true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Holds the two inputs and exposes them both as a map and as a marshaller. Both views include a
   * variable only when its Input is defined.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so communityId always precedes userId; it is transient and is filled only
     * in the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<Integer> communityId;

    private final Input<Integer> userId;

    Variables(@NotNull Input<Integer> communityId, @NotNull Input<Integer> userId) {
      this.communityId = communityId;
      this.userId = userId;
      // An absent input leaves its key out entirely, while a defined input with a null value is
      // stored as a null entry.
      if (communityId.defined) {
        this.valueMap.put("communityId", communityId.value);
      }
      if (userId.defined) {
        this.valueMap.put("userId", userId.value);
      }
    }

    public Input<Integer> communityId() {
      return communityId;
    }

    public Input<Integer> userId() {
      return userId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Mirrors the checks in the constructor, so the request body holds exactly the keys present
      // in valueMap.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (communityId.defined) {
            writer.writeInt("communityId", communityId.value);
          }
          if (userId.defined) {
            writer.writeInt("userId", userId.value);
          }
        }
      };
    }
  }

  /**
   * Both inputs start as absent, so build() with no setters called gives a query whose variables
   * are empty.
   */
  public static final class Builder {
    private Input<Integer> communityId = Input.absent();

    private Input<Integer> userId = Input.absent();

    Builder() {
    }

    public Builder communityId(@Nullable Integer communityId) {
      // Input.fromNullable marks the input defined even for null. Passing null therefore sends an
      // explicit null, unlike never calling this setter.
      this.communityId = Input.fromNullable(communityId);
      return this;
    }

    public Builder userId(@Nullable Integer userId) {
      this.userId = Input.fromNullable(userId);
      return this;
    }

    /**
     * Accepts a ready-made Input, such as Input.absent() to undo an earlier setter call; a null
     * Input is rejected at once.
     */
    public Builder communityIdInput(@NotNull Input<Integer> communityId) {
      this.communityId = Utils.checkNotNull(communityId, "communityId == null");
      return this;
    }

    public Builder userIdInput(@NotNull Input<Integer> userId) {
      this.userId = Utils.checkNotNull(userId, "userId == null");
      return this;
    }

    /**
     * The builder can be reused: each call creates a new query from the inputs set so far.
     */
    public ChallengesQuery build() {
      return new ChallengesQuery(communityId, userId);
    }
  }

  /**
   * Root of the reply, holding the non-null challenges list. Its toString and hashCode are cached
   * after first use.
   */
  public static class Data implements Operation.Data {
    /**
     * Single root field whose arguments repeat the where clause, with the two variables given as
     * references rather than values. The false flag marks the list itself as non-nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("challenges", "challenges", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("_and", "[{organization={community_memberships={community_id={_eq={kind=Variable, variableName=communityId}}}}}, {_or=[{enrollments={user_id={_eq={kind=Variable, variableName=userId}}}}, {visibility={_eq=public}}]}]")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final List<ChallengesQuery.Challenge> challenges;

    /**
     * Lazily filled by toString(). volatile lets other threads see the cached text; two threads
     * racing may each build it, but both build the same string.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null list fails here at once, so challenges() never returns null.
     */
    public Data(@NotNull List<ChallengesQuery.Challenge> challenges) {
      this.challenges = Utils.checkNotNull(challenges, "challenges == null");
    }

    public List<ChallengesQuery.Challenge> challenges() {
      return this.challenges;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes each element through its own Challenge marshaller. The raw List is cast element
          // by element, which is why unchecked warnings are suppressed.
          writer.writeList($responseFields[0], challenges, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Challenge) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "challenges=" + challenges
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Uses list equality, so the same challenges in a different order are not equal.
        return this.challenges.equals(that.challenges);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then reused. For an empty list, whose hashCode is 1, h = 1000003 ^ 1 =
      // 1000002.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= challenges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data mapper and reused for every element of the list.
       */
      final Challenge.Mapper challengeFieldMapper = new Challenge.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each list element is read as a nested object and converted by challengeFieldMapper; the
        // resulting list becomes the Data's only field.
        final List<Challenge> challenges = reader.readList($responseFields[0], new ResponseReader.ListReader<Challenge>() {
          @Override
          public Challenge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Challenge>() {
              @Override
              public Challenge read(ResponseReader reader) {
                return challengeFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(challenges);
      }
    }
  }

  public static class Challenge {
    /**
     * Index order matters: the marshaller and the mapper address fields by position. Entries 2, 4
     * and 7 are TIMESTAMP custom fields. Only __typename, created_at and id are marked
     * non-nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("badge_image", "badge_image", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_at", "created_at", null, false, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("end_date", "end_date", null, true, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("start_date", "start_date", null, true, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("enable_location_validation", "enable_location_validation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Badge_image badge_image;

    final LocalDateTime created_at;

    final String description;

    final LocalDateTime end_date;

    /**
     * Stored as a primitive, since the field is non-nullable; a value of 0 is still a valid id
     * here.
     */
    final int id;

    final String name;

    final LocalDateTime start_date;

    /**
     * Boxed so that a missing value can stay null rather than defaulting to false.
     */
    final Boolean enable_location_validation;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Challenge(@NotNull String __typename, @Nullable Badge_image badge_image,
        @NotNull LocalDateTime created_at, @Nullable String description,
        @Nullable LocalDateTime end_date, int id, @Nullable String name,
        @Nullable LocalDateTime start_date, @Nullable Boolean enable_location_validation) {
      // Only __typename and created_at are checked; every other reference field may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.badge_image = badge_image;
      this.created_at = Utils.checkNotNull(created_at, "created_at == null");
      this.description = description;
      this.end_date = end_date;
      this.id = id;
      this.name = name;
      this.start_date = start_date;
      this.enable_location_validation = enable_location_validation;
    }

    public String __typename() {
      return this.__typename;
    }

    public Badge_image badge_image() {
      return this.badge_image;
    }

    public LocalDateTime created_at() {
      return this.created_at;
    }

    public String description() {
      return this.description;
    }

    public LocalDateTime end_date() {
      return this.end_date;
    }

    public int id() {
      return this.id;
    }

    public String name() {
      return this.name;
    }

    public LocalDateTime start_date() {
      return this.start_date;
    }

    public Boolean enable_location_validation() {
      return this.enable_location_validation;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A missing badge is written as a null object instead of calling a marshaller on null.
          writer.writeObject($responseFields[1], badge_image != null ? badge_image.marshaller() : null);
          // The cast is needed because writeCustom takes a CustomTypeField, and entry 2 was
          // created with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], created_at);
          writer.writeString($responseFields[3], description);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], end_date);
          writer.writeInt($responseFields[5], id);
          writer.writeString($responseFields[6], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], start_date);
          writer.writeBoolean($responseFields[8], enable_location_validation);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Challenge{"
          + "__typename=" + __typename + ", "
          + "badge_image=" + badge_image + ", "
          + "created_at=" + created_at + ", "
          + "description=" + description + ", "
          + "end_date=" + end_date + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "start_date=" + start_date + ", "
          + "enable_location_validation=" + enable_location_validation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Challenge) {
        Challenge that = (Challenge) o;
        // Compares every field, treating two nulls as equal, so two challenges with the same id
        // but a different name are not equal.
        return this.__typename.equals(that.__typename)
         && (this.badge_image == null ? that.badge_image == null : this.badge_image.equals(that.badge_image))
         && this.created_at.equals(that.created_at)
         && (this.description == null ? that.description == null : this.description.equals(that.description))
         && (this.end_date == null ? that.end_date == null : this.end_date.equals(that.end_date))
         && this.id == that.id
         && (this.name == null ? that.name == null : this.name.equals(that.name))
         && (this.start_date == null ? that.start_date == null : this.start_date.equals(that.start_date))
         && (this.enable_location_validation == null ? that.enable_location_validation == null : this.enable_location_validation.equals(that.enable_location_validation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and then XORs in the next field, with null fields adding
      // 0. This keeps the hash consistent with equals, and it is computed only once.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (badge_image == null) ? 0 : badge_image.hashCode();
        h *= 1000003;
        h ^= created_at.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (end_date == null) ? 0 : end_date.hashCode();
        h *= 1000003;
        // The int id is XORed in directly rather than through a hashCode() call.
        h ^= id;
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (start_date == null) ? 0 : start_date.hashCode();
        h *= 1000003;
        h ^= (enable_location_validation == null) ? 0 : enable_location_validation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Challenge> {
      final Badge_image.Mapper badge_imageFieldMapper = new Badge_image.Mapper();

      @Override
      public Challenge map(ResponseReader reader) {
        // Fields are read in $responseFields order, using the same indices the marshaller writes.
        final String __typename = reader.readString($responseFields[0]);
        final Badge_image badge_image = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Badge_image>() {
          @Override
          public Badge_image read(ResponseReader reader) {
            return badge_imageFieldMapper.map(reader);
          }
        });
        final LocalDateTime created_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        final LocalDateTime end_date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final int id = reader.readInt($responseFields[5]);
        final String name = reader.readString($responseFields[6]);
        final LocalDateTime start_date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Boolean enable_location_validation = reader.readBoolean($responseFields[8]);
        // The constructor rejects a null __typename or created_at, so a reply missing either fails
        // here.
        return new Challenge(__typename, badge_image, created_at, description, end_date, id, name, start_date, enable_location_validation);
      }
    }
  }

  /**
   * Nested image object of a challenge, reached only through Challenge.badge_image. It follows the
   * same caching and equality rules as Challenge.
   */
  public static class Badge_image {
    /**
     * Indices 0 to 2 are used by both the marshaller and the mapper. Only uploaded_file is marked
     * nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("uploaded_file", "uploaded_file", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int id;

    final String uploaded_file;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename must be non-null; uploaded_file may be null.
     */
    public Badge_image(@NotNull String __typename, int id, @Nullable String uploaded_file) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.uploaded_file = uploaded_file;
    }

    public String __typename() {
      return this.__typename;
    }

    public int id() {
      return this.id;
    }

    public String uploaded_file() {
      return this.uploaded_file;
    }

    /**
     * Writes the three fields in $responseFields order, so re-reading with Mapper gives an equal
     * object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], id);
          writer.writeString($responseFields[2], uploaded_file);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Badge_image{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "uploaded_file=" + uploaded_file
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Badge_image) {
        Badge_image that = (Badge_image) o;
        // uploaded_file is compared null-safely; __typename and id must match exactly.
        return this.__typename.equals(that.__typename)
         && this.id == that.id
         && (this.uploaded_file == null ? that.uploaded_file == null : this.uploaded_file.equals(that.uploaded_file));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For __typename "a" (hash 97), id 0 and a null file: h = ((1000003 ^ 97) * 1000003) *
      // 1000003, which overflows int and wraps. The result is cached after the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id;
        h *= 1000003;
        h ^= (uploaded_file == null) ? 0 : uploaded_file.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no state and no nested mappers; one instance can map any number of images.
     */
    public static final class Mapper implements ResponseFieldMapper<Badge_image> {
      @Override
      public Badge_image map(ResponseReader reader) {
        // Reads in the same index order that the marshaller writes.
        final String __typename = reader.readString($responseFields[0]);
        final int id = reader.readInt($responseFields[1]);
        final String uploaded_file = reader.readString($responseFields[2]);
        return new Badge_image(__typename, id, uploaded_file);
      }
    }
  }
}
