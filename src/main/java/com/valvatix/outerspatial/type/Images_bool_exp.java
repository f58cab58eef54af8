/*
 * Holds a filter expression for image rows as a GraphQL input object and serializes it field by
 * field for an Apollo request. Each of its twenty-five Input fields records both a value and
 * whether it was set at all, so the marshaller can tell "leave out" apart from "send null".
 * Instances are made through the nested Builder, whose fields all start absent and whose build()
 * hands them to the package-private constructor. _and, _or and _not hold further instances of this
 * same type, so marshalling recurses through the tree of sub-expressions.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Boolean expression to filter rows from the table "images".
 */
public final class Images_bool_exp implements InputType {
  /**
   * Sub-expressions written as a list under the "_and" key; when defined, the list itself and each
   * element may be null, and the marshaller writes those nulls explicitly.
   */
  private final Input<List<Images_bool_exp>> _and;

  /**
   * A single nested expression of this same type, written under the "_not" key through its own
   * marshaller.
   */
  private final Input<Images_bool_exp> _not;

  /**
   * Same shape and handling as _and, written under the "_or" key.
   */
  private final Input<List<Images_bool_exp>> _or;

  /**
   * A comparison filter; like every field from here down to version_info, its value is an object
   * that marshals itself.
   */
  private final Input<String_comparison_exp> attribution_text;

  private final Input<String_comparison_exp> attribution_url;

  private final Input<String_comparison_exp> caption;

  private final Input<Timestamp_comparison_exp> created_at;

  private final Input<String_comparison_exp> description;

  private final Input<Json_comparison_exp> exif;

  private final Input<Geometry_comparison_exp> geom;

  private final Input<Int_comparison_exp> id;

  /**
   * A nested filter of another bool_exp type rather than a comparison type, serialized the same
   * way, through the value's own marshaller.
   */
  private final Input<Image_attachments_bool_exp> image_attachments;

  private final Input<Int_comparison_exp> imageable_id;

  private final Input<String_comparison_exp> imageable_type;

  private final Input<String_comparison_exp> license;

  private final Input<Int_comparison_exp> original_height;

  private final Input<Int_comparison_exp> original_width;

  private final Input<String_comparison_exp> provider;

  private final Input<String_comparison_exp> provider_metadata;

  private final Input<String_comparison_exp> provider_uid;

  private final Input<String_comparison_exp> tnt_id;

  private final Input<Timestamp_comparison_exp> updated_at;

  private final Input<String_comparison_exp> uploaded_file;

  private final Input<Int_comparison_exp> user_id;

  private final Input<String_comparison_exp> version_info;

  /**
   * Cached result of hashCode(), meaningful only once $hashCodeMemoized is true. Transient keeps
   * it out of Java serialization, and volatile makes a value written by one thread visible to
   * others.
   */
  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is stored, so a thread that reads true here also sees the finished
   * hash. Two threads racing on the first call may both compute and store the hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private, so outside code goes through Builder. No argument is checked here, yet
   * hashCode, equals and the marshaller call methods on every field, so each must be a non-null
   * Input. Builder guarantees this because its fields start as Input.absent() and its setters
   * never store null.
   */
  Images_bool_exp(Input<List<Images_bool_exp>> _and, Input<Images_bool_exp> _not,
      Input<List<Images_bool_exp>> _or, Input<String_comparison_exp> attribution_text,
      Input<String_comparison_exp> attribution_url, Input<String_comparison_exp> caption,
      Input<Timestamp_comparison_exp> created_at, Input<String_comparison_exp> description,
      Input<Json_comparison_exp> exif, Input<Geometry_comparison_exp> geom,
      Input<Int_comparison_exp> id, Input<Image_attachments_bool_exp> image_attachments,
      Input<Int_comparison_exp> imageable_id, Input<String_comparison_exp> imageable_type,
      Input<String_comparison_exp> license, Input<Int_comparison_exp> original_height,
      Input<Int_comparison_exp> original_width, Input<String_comparison_exp> provider,
      Input<String_comparison_exp> provider_metadata,
      Input<String_comparison_exp> provider_uid, Input<String_comparison_exp> tnt_id,
      Input<Timestamp_comparison_exp> updated_at, Input<String_comparison_exp> uploaded_file,
      Input<Int_comparison_exp> user_id, Input<String_comparison_exp> version_info) {
    this._and = _and;
    this._not = _not;
    this._or = _or;
    this.attribution_text = attribution_text;
    this.attribution_url = attribution_url;
    this.caption = caption;
    this.created_at = created_at;
    this.description = description;
    this.exif = exif;
    this.geom = geom;
    this.id = id;
    this.image_attachments = image_attachments;
    this.imageable_id = imageable_id;
    this.imageable_type = imageable_type;
    this.license = license;
    this.original_height = original_height;
    this.original_width = original_width;
    this.provider = provider;
    this.provider_metadata = provider_metadata;
    this.provider_uid = provider_uid;
    this.tnt_id = tnt_id;
    this.updated_at = updated_at;
    this.uploaded_file = uploaded_file;
    this.user_id = user_id;
    this.version_info = version_info;
  }

  /**
   * Returns only the wrapped value, so null here can mean either that the field was left absent or
   * that it was explicitly set to null. The getters give no way to tell these apart, though the
   * marshaller does.
   */
  public List<Images_bool_exp> _and() {
    return this._and.value;
  }

  /**
   * Same absent-or-null ambiguity as _and(). A non-null result is a complete nested expression
   * that can hold its own _and, _or and _not.
   */
  public Images_bool_exp _not() {
    return this._not.value;
  }

  public List<Images_bool_exp> _or() {
    return this._or.value;
  }

  public String_comparison_exp attribution_text() {
    return this.attribution_text.value;
  }

  public String_comparison_exp attribution_url() {
    return this.attribution_url.value;
  }

  public String_comparison_exp caption() {
    return this.caption.value;
  }

  public Timestamp_comparison_exp created_at() {
    return this.created_at.value;
  }

  public String_comparison_exp description() {
    return this.description.value;
  }

  public Json_comparison_exp exif() {
    return this.exif.value;
  }

  public Geometry_comparison_exp geom() {
    return this.geom.value;
  }

  public Int_comparison_exp id() {
    return this.id.value;
  }

  /**
   * Unwraps the nested attachments filter; as with every getter here, null covers both the absent
   * and the explicit-null case.
   */
  public Image_attachments_bool_exp image_attachments() {
    return this.image_attachments.value;
  }

  public Int_comparison_exp imageable_id() {
    return this.imageable_id.value;
  }

  public String_comparison_exp imageable_type() {
    return this.imageable_type.value;
  }

  public String_comparison_exp license() {
    return this.license.value;
  }

  public Int_comparison_exp original_height() {
    return this.original_height.value;
  }

  public Int_comparison_exp original_width() {
    return this.original_width.value;
  }

  public String_comparison_exp provider() {
    return this.provider.value;
  }

  public String_comparison_exp provider_metadata() {
    return this.provider_metadata.value;
  }

  public String_comparison_exp provider_uid() {
    return this.provider_uid.value;
  }

  public String_comparison_exp tnt_id() {
    return this.tnt_id.value;
  }

  public Timestamp_comparison_exp updated_at() {
    return this.updated_at.value;
  }

  public String_comparison_exp uploaded_file() {
    return this.uploaded_file.value;
  }

  public Int_comparison_exp user_id() {
    return this.user_id.value;
  }

  public String_comparison_exp version_info() {
    return this.version_info.value;
  }

  /**
   * Starts a fresh Builder with every field absent, so an instance built straight away marshals to
   * an empty object.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new anonymous marshaller on each call, and that marshaller reads this instance's
   * fields when marshal runs. Fields are written in declaration order, each only if its Input is
   * defined. An absent field therefore produces no key, while a field set to null produces an
   * explicit null.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Guards on defined rather than on value: after _and(null) the field is defined with a
        // null value, so it still reaches writeList, which is then passed a null ListWriter.
        if (Images_bool_exp.this._and.defined) {
          // Passing null instead of a ListWriter sends the whole "_and" list as null. Otherwise
          // the anonymous ListWriter below writes the elements when the writer invokes it.
          writer.writeList("_and", Images_bool_exp.this._and.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Each element is written through its own marshaller, which recurses into that
              // element's fields. A null element is written as a null entry rather than skipped,
              // so positions are kept; an empty list runs the loop zero times and writes no items.
              for (Images_bool_exp $item : Images_bool_exp.this._and.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        // For an object-valued field, the null check chooses between the nested marshaller and a
        // literal null; writeObject receives null when _not was explicitly set to null.
        if (Images_bool_exp.this._not.defined) {
          writer.writeObject("_not", Images_bool_exp.this._not.value != null ? Images_bool_exp.this._not.value.marshaller() : null);
        }
        // Mirrors the _and branch exactly, only under the "_or" key, so a change to one list
        // branch usually belongs in the other too.
        if (Images_bool_exp.this._or.defined) {
          writer.writeList("_or", Images_bool_exp.this._or.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Images_bool_exp $item : Images_bool_exp.this._or.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        // From here on every field follows one pattern: skip it when absent, otherwise write the
        // comparison object's marshaller or null. The key string is spelled out by hand in each
        // branch, so renaming a Java field does not change what is sent.
        if (Images_bool_exp.this.attribution_text.defined) {
          writer.writeObject("attribution_text", Images_bool_exp.this.attribution_text.value != null ? Images_bool_exp.this.attribution_text.value.marshaller() : null);
        }
        if (Images_bool_exp.this.attribution_url.defined) {
          writer.writeObject("attribution_url", Images_bool_exp.this.attribution_url.value != null ? Images_bool_exp.this.attribution_url.value.marshaller() : null);
        }
        if (Images_bool_exp.this.caption.defined) {
          writer.writeObject("caption", Images_bool_exp.this.caption.value != null ? Images_bool_exp.this.caption.value.marshaller() : null);
        }
        if (Images_bool_exp.this.created_at.defined) {
          writer.writeObject("created_at", Images_bool_exp.this.created_at.value != null ? Images_bool_exp.this.created_at.value.marshaller() : null);
        }
        if (Images_bool_exp.this.description.defined) {
          writer.writeObject("description", Images_bool_exp.this.description.value != null ? Images_bool_exp.this.description.value.marshaller() : null);
        }
        if (Images_bool_exp.this.exif.defined) {
          writer.writeObject("exif", Images_bool_exp.this.exif.value != null ? Images_bool_exp.this.exif.value.marshaller() : null);
        }
        if (Images_bool_exp.this.geom.defined) {
          writer.writeObject("geom", Images_bool_exp.this.geom.value != null ? Images_bool_exp.this.geom.value.marshaller() : null);
        }
        if (Images_bool_exp.this.id.defined) {
          writer.writeObject("id", Images_bool_exp.this.id.value != null ? Images_bool_exp.this.id.value.marshaller() : null);
        }
        // Serialized exactly like the comparison fields, even though its value is a nested
        // bool_exp whose marshaller may recurse further.
        if (Images_bool_exp.this.image_attachments.defined) {
          writer.writeObject("image_attachments", Images_bool_exp.this.image_attachments.value != null ? Images_bool_exp.this.image_attachments.value.marshaller() : null);
        }
        if (Images_bool_exp.this.imageable_id.defined) {
          writer.writeObject("imageable_id", Images_bool_exp.this.imageable_id.value != null ? Images_bool_exp.this.imageable_id.value.marshaller() : null);
        }
        if (Images_bool_exp.this.imageable_type.defined) {
          writer.writeObject("imageable_type", Images_bool_exp.this.imageable_type.value != null ? Images_bool_exp.this.imageable_type.value.marshaller() : null);
        }
        if (Images_bool_exp.this.license.defined) {
          writer.writeObject("license", Images_bool_exp.this.license.value != null ? Images_bool_exp.this.license.value.marshaller() : null);
        }
        if (Images_bool_exp.this.original_height.defined) {
          writer.writeObject("original_height", Images_bool_exp.this.original_height.value != null ? Images_bool_exp.this.original_height.value.marshaller() : null);
        }
        if (Images_bool_exp.this.original_width.defined) {
          writer.writeObject("original_width", Images_bool_exp.this.original_width.value != null ? Images_bool_exp.this.original_width.value.marshaller() : null);
        }
        if (Images_bool_exp.this.provider.defined) {
          writer.writeObject("provider", Images_bool_exp.this.provider.value != null ? Images_bool_exp.this.provider.value.marshaller() : null);
        }
        if (Images_bool_exp.this.provider_metadata.defined) {
          writer.writeObject("provider_metadata", Images_bool_exp.this.provider_metadata.value != null ? Images_bool_exp.this.provider_metadata.value.marshaller() : null);
        }
        if (Images_bool_exp.this.provider_uid.defined) {
          writer.writeObject("provider_uid", Images_bool_exp.this.provider_uid.value != null ? Images_bool_exp.this.provider_uid.value.marshaller() : null);
        }
        if (Images_bool_exp.this.tnt_id.defined) {
          writer.writeObject("tnt_id", Images_bool_exp.this.tnt_id.value != null ? Images_bool_exp.this.tnt_id.value.marshaller() : null);
        }
        if (Images_bool_exp.this.updated_at.defined) {
          writer.writeObject("updated_at", Images_bool_exp.this.updated_at.value != null ? Images_bool_exp.this.updated_at.value.marshaller() : null);
        }
        if (Images_bool_exp.this.uploaded_file.defined) {
          writer.writeObject("uploaded_file", Images_bool_exp.this.uploaded_file.value != null ? Images_bool_exp.this.uploaded_file.value.marshaller() : null);
        }
        if (Images_bool_exp.this.user_id.defined) {
          writer.writeObject("user_id", Images_bool_exp.this.user_id.value != null ? Images_bool_exp.this.user_id.value.marshaller() : null);
        }
        // Last field written. A field added to the class needs its own defined-guarded branch
        // here, or it is left out of every request.
        if (Images_bool_exp.this.version_info.defined) {
          writer.writeObject("version_info", Images_bool_exp.this.version_info.value != null ? Images_bool_exp.this.version_info.value.marshaller() : null);
        }
      }
    };
  }

  /**
   * Computes the hash once and caches it. Starting from h = 1, each of the twenty-five Input
   * hashes is folded in by multiplying by 1000003 and then XORing, so field order matters. The
   * first step gives 1 * 1000003 = 1000003, then 1000003 ^ _and.hashCode(). Multiplication
   * overflow simply wraps, as Java defines for int.
   */
  @Override
  public int hashCode() {
    // The flag, not a check for $hashCode == 0, marks the cache as filled, so a real hash of 0 is
    // not recomputed on every call.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= _and.hashCode();
      h *= 1000003;
      h ^= _not.hashCode();
      h *= 1000003;
      h ^= _or.hashCode();
      h *= 1000003;
      h ^= attribution_text.hashCode();
      h *= 1000003;
      h ^= attribution_url.hashCode();
      h *= 1000003;
      h ^= caption.hashCode();
      h *= 1000003;
      h ^= created_at.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
      h *= 1000003;
      h ^= exif.hashCode();
      h *= 1000003;
      h ^= geom.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= image_attachments.hashCode();
      h *= 1000003;
      h ^= imageable_id.hashCode();
      h *= 1000003;
      h ^= imageable_type.hashCode();
      h *= 1000003;
      h ^= license.hashCode();
      h *= 1000003;
      h ^= original_height.hashCode();
      h *= 1000003;
      h ^= original_width.hashCode();
      h *= 1000003;
      h ^= provider.hashCode();
      h *= 1000003;
      h ^= provider_metadata.hashCode();
      h *= 1000003;
      h ^= provider_uid.hashCode();
      h *= 1000003;
      h ^= tnt_id.hashCode();
      h *= 1000003;
      h ^= updated_at.hashCode();
      h *= 1000003;
      h ^= uploaded_file.hashCode();
      h *= 1000003;
      h ^= user_id.hashCode();
      h *= 1000003;
      h ^= version_info.hashCode();
      // $hashCode is stored before the flag. With the two writes reversed, another thread could
      // see the flag set and return the default 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Two instances are equal when every one of the twenty-five Input fields is equal by
   * Input.equals. Fields are compared in declaration order and the comparison stops at the first
   * mismatch. The cached hash fields take no part, and hashCode folds in the same twenty-five
   * fields, so the two methods agree.
   */
  @Override
  public boolean equals(Object o) {
    // Identity shortcut, which also skips walking nested _and/_or trees when an instance is
    // compared with itself.
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) falls through to return false. Because the
    // class is final, no subclass can break symmetry here.
    if (o instanceof Images_bool_exp) {
      Images_bool_exp that = (Images_bool_exp) o;
      return this._and.equals(that._and)
       && this._not.equals(that._not)
       && this._or.equals(that._or)
       && this.attribution_text.equals(that.attribution_text)
       && this.attribution_url.equals(that.attribution_url)
       && this.caption.equals(that.caption)
       && this.created_at.equals(that.created_at)
       && this.description.equals(that.description)
       && this.exif.equals(that.exif)
       && this.geom.equals(that.geom)
       && this.id.equals(that.id)
       && this.image_attachments.equals(that.image_attachments)
       && this.imageable_id.equals(that.imageable_id)
       && this.imageable_type.equals(that.imageable_type)
       && this.license.equals(that.license)
       && this.original_height.equals(that.original_height)
       && this.original_width.equals(that.original_width)
       && this.provider.equals(that.provider)
       && this.provider_metadata.equals(that.provider_metadata)
       && this.provider_uid.equals(that.provider_uid)
       && this.tnt_id.equals(that.tnt_id)
       && this.updated_at.equals(that.updated_at)
       && this.uploaded_file.equals(that.uploaded_file)
       && this.user_id.equals(that.user_id)
       && this.version_info.equals(that.version_info);
    }
    // Reached for null and for objects of any other type.
    return false;
  }

  /**
   * Mutable accumulator for the fields, with no synchronization. Each field has two setters. The
   * plain one wraps its argument with Input.fromNullable, so passing null marks the field defined
   * with a null value and it is sent as an explicit null. The ...Input one stores a
   * caller-supplied wrapper, which is the only way to put a field back to absent after it has been
   * set.
   */
  public static final class Builder {
    /**
     * Every field starts absent, so any field never touched is left out of the marshalled object
     * entirely.
     */
    private Input<List<Images_bool_exp>> _and = Input.absent();

    private Input<Images_bool_exp> _not = Input.absent();

    private Input<List<Images_bool_exp>> _or = Input.absent();

    private Input<String_comparison_exp> attribution_text = Input.absent();

    private Input<String_comparison_exp> attribution_url = Input.absent();

    private Input<String_comparison_exp> caption = Input.absent();

    private Input<Timestamp_comparison_exp> created_at = Input.absent();

    private Input<String_comparison_exp> description = Input.absent();

    private Input<Json_comparison_exp> exif = Input.absent();

    private Input<Geometry_comparison_exp> geom = Input.absent();

    private Input<Int_comparison_exp> id = Input.absent();

    private Input<Image_attachments_bool_exp> image_attachments = Input.absent();

    private Input<Int_comparison_exp> imageable_id = Input.absent();

    private Input<String_comparison_exp> imageable_type = Input.absent();

    private Input<String_comparison_exp> license = Input.absent();

    private Input<Int_comparison_exp> original_height = Input.absent();

    private Input<Int_comparison_exp> original_width = Input.absent();

    private Input<String_comparison_exp> provider = Input.absent();

    private Input<String_comparison_exp> provider_metadata = Input.absent();

    private Input<String_comparison_exp> provider_uid = Input.absent();

    private Input<String_comparison_exp> tnt_id = Input.absent();

    private Input<Timestamp_comparison_exp> updated_at = Input.absent();

    private Input<String_comparison_exp> uploaded_file = Input.absent();

    private Input<Int_comparison_exp> user_id = Input.absent();

    private Input<String_comparison_exp> version_info = Input.absent();

    Builder() {
    }

    /**
     * Wraps with fromNullable, so _and(null) sends "_and" as an explicit null, which differs from
     * never calling this setter.
     */
    public Builder _and(List<Images_bool_exp> _and) {
      this._and = Input.fromNullable(_and);
      return this;
    }

    /**
     * Takes an already built instance, so nested expressions are assembled bottom-up: build the
     * inner one first, then pass it here.
     */
    public Builder _not(Images_bool_exp _not) {
      this._not = Input.fromNullable(_not);
      return this;
    }

    public Builder _or(List<Images_bool_exp> _or) {
      this._or = Input.fromNullable(_or);
      return this;
    }

    /**
     * Like every plain setter, overwrites any earlier value for this field and returns this for
     * chaining.
     */
    public Builder attribution_text(String_comparison_exp attribution_text) {
      this.attribution_text = Input.fromNullable(attribution_text);
      return this;
    }

    public Builder attribution_url(String_comparison_exp attribution_url) {
      this.attribution_url = Input.fromNullable(attribution_url);
      return this;
    }

    public Builder caption(String_comparison_exp caption) {
      this.caption = Input.fromNullable(caption);
      return this;
    }

    public Builder created_at(Timestamp_comparison_exp created_at) {
      this.created_at = Input.fromNullable(created_at);
      return this;
    }

    public Builder description(String_comparison_exp description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder exif(Json_comparison_exp exif) {
      this.exif = Input.fromNullable(exif);
      return this;
    }

    public Builder geom(Geometry_comparison_exp geom) {
      this.geom = Input.fromNullable(geom);
      return this;
    }

    public Builder id(Int_comparison_exp id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder image_attachments(Image_attachments_bool_exp image_attachments) {
      this.image_attachments = Input.fromNullable(image_attachments);
      return this;
    }

    public Builder imageable_id(Int_comparison_exp imageable_id) {
      this.imageable_id = Input.fromNullable(imageable_id);
      return this;
    }

    public Builder imageable_type(String_comparison_exp imageable_type) {
      this.imageable_type = Input.fromNullable(imageable_type);
      return this;
    }

    public Builder license(String_comparison_exp license) {
      this.license = Input.fromNullable(license);
      return this;
    }

    public Builder original_height(Int_comparison_exp original_height) {
      this.original_height = Input.fromNullable(original_height);
      return this;
    }

    public Builder original_width(Int_comparison_exp original_width) {
      this.original_width = Input.fromNullable(original_width);
      return this;
    }

    public Builder provider(String_comparison_exp provider) {
      this.provider = Input.fromNullable(provider);
      return this;
    }

    public Builder provider_metadata(String_comparison_exp provider_metadata) {
      this.provider_metadata = Input.fromNullable(provider_metadata);
      return this;
    }

    public Builder provider_uid(String_comparison_exp provider_uid) {
      this.provider_uid = Input.fromNullable(provider_uid);
      return this;
    }

    public Builder tnt_id(String_comparison_exp tnt_id) {
      this.tnt_id = Input.fromNullable(tnt_id);
      return this;
    }

    public Builder updated_at(Timestamp_comparison_exp updated_at) {
      this.updated_at = Input.fromNullable(updated_at);
      return this;
    }

    public Builder uploaded_file(String_comparison_exp uploaded_file) {
      this.uploaded_file = Input.fromNullable(uploaded_file);
      return this;
    }

    public Builder user_id(Int_comparison_exp user_id) {
      this.user_id = Input.fromNullable(user_id);
      return this;
    }

    public Builder version_info(String_comparison_exp version_info) {
      this.version_info = Input.fromNullable(version_info);
      return this;
    }

    /**
     * Stores the wrapper itself, so callers can pass Input.absent() to clear _and, or pass an
     * Input made elsewhere. The wrapper's defined flag then decides whether the marshaller writes
     * the key.
     */
    public Builder _andInput(Input<List<Images_bool_exp>> _and) {
      // checkNotNull rejects a null wrapper with this message. The check keeps the rule that no
      // field is null, which hashCode, equals and marshal rely on.
      this._and = Utils.checkNotNull(_and, "_and == null");
      return this;
    }

    public Builder _notInput(Input<Images_bool_exp> _not) {
      this._not = Utils.checkNotNull(_not, "_not == null");
      return this;
    }

    public Builder _orInput(Input<List<Images_bool_exp>> _or) {
      this._or = Utils.checkNotNull(_or, "_or == null");
      return this;
    }

    /**
     * Same contract as _andInput: a non-null wrapper is required, and an absent one is allowed.
     */
    public Builder attribution_textInput(Input<String_comparison_exp> attribution_text) {
      this.attribution_text = Utils.checkNotNull(attribution_text, "attribution_text == null");
      return this;
    }

    public Builder attribution_urlInput(Input<String_comparison_exp> attribution_url) {
      this.attribution_url = Utils.checkNotNull(attribution_url, "attribution_url == null");
      return this;
    }

    public Builder captionInput(Input<String_comparison_exp> caption) {
      this.caption = Utils.checkNotNull(caption, "caption == null");
      return this;
    }

    public Builder created_atInput(Input<Timestamp_comparison_exp> created_at) {
      this.created_at = Utils.checkNotNull(created_at, "created_at == null");
      return this;
    }

    public Builder descriptionInput(Input<String_comparison_exp> description) {
      this.description = Utils.checkNotNull(description, "description == null");
      return this;
    }

    public Builder exifInput(Input<Json_comparison_exp> exif) {
      this.exif = Utils.checkNotNull(exif, "exif == null");
      return this;
    }

    public Builder geomInput(Input<Geometry_comparison_exp> geom) {
      this.geom = Utils.checkNotNull(geom, "geom == null");
      return this;
    }

    public Builder idInput(Input<Int_comparison_exp> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder image_attachmentsInput(Input<Image_attachments_bool_exp> image_attachments) {
      this.image_attachments = Utils.checkNotNull(image_attachments, "image_attachments == null");
      return this;
    }

    public Builder imageable_idInput(Input<Int_comparison_exp> imageable_id) {
      this.imageable_id = Utils.checkNotNull(imageable_id, "imageable_id == null");
      return this;
    }

    public Builder imageable_typeInput(Input<String_comparison_exp> imageable_type) {
      this.imageable_type = Utils.checkNotNull(imageable_type, "imageable_type == null");
      return this;
    }

    public Builder licenseInput(Input<String_comparison_exp> license) {
      this.license = Utils.checkNotNull(license, "license == null");
      return this;
    }

    public Builder original_heightInput(Input<Int_comparison_exp> original_height) {
      this.original_height = Utils.checkNotNull(original_height, "original_height == null");
      return this;
    }

    public Builder original_widthInput(Input<Int_comparison_exp> original_width) {
      this.original_width = Utils.checkNotNull(original_width, "original_width == null");
      return this;
    }

    public Builder providerInput(Input<String_comparison_exp> provider) {
      this.provider = Utils.checkNotNull(provider, "provider == null");
      return this;
    }

    public Builder provider_metadataInput(Input<String_comparison_exp> provider_metadata) {
      this.provider_metadata = Utils.checkNotNull(provider_metadata, "provider_metadata == null");
      return this;
    }

    public Builder provider_uidInput(Input<String_comparison_exp> provider_uid) {
      this.provider_uid = Utils.checkNotNull(provider_uid, "provider_uid == null");
      return this;
    }

    public Builder tnt_idInput(Input<String_comparison_exp> tnt_id) {
      this.tnt_id = Utils.checkNotNull(tnt_id, "tnt_id == null");
      return this;
    }

    public Builder updated_atInput(Input<Timestamp_comparison_exp> updated_at) {
      this.updated_at = Utils.checkNotNull(updated_at, "updated_at == null");
      return this;
    }

    public Builder uploaded_fileInput(Input<String_comparison_exp> uploaded_file) {
      this.uploaded_file = Utils.checkNotNull(uploaded_file, "uploaded_file == null");
      return this;
    }

    public Builder user_idInput(Input<Int_comparison_exp> user_id) {
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      return this;
    }

    /**
     * Like the other wrapper setters, returns this so calls can be chained before build().
     */
    public Builder version_infoInput(Input<String_comparison_exp> version_info) {
      this.version_info = Utils.checkNotNull(version_info, "version_info == null");
      return this;
    }

    /**
     * Passes the current wrappers to a new instance. The Builder stays usable, and instances built
     * from it share the same Input objects. Arguments must stay in the constructor's parameter
     * order, because many adjacent parameters share a type and a swap would still compile.
     */
    public Images_bool_exp build() {
      return new Images_bool_exp(_and, _not, _or, attribution_text, attribution_url, caption, created_at, description, exif, geom, id, image_attachments, imageable_id, imageable_type, license, original_height, original_width, provider, provider_metadata, provider_uid, tnt_id, updated_at, uploaded_file, user_id, version_info);
    }
  }
}
