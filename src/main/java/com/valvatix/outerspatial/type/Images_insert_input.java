/*
 * Holds the optional column values for one row to insert into "images" and turns them into GraphQL
 * input fields. A caller fills a Builder, whose five slots start absent, and build() hands those
 * Input wrappers to the package-private constructor; the accessors unwrap the values. marshaller()
 * returns a writer callback that emits only the fields whose Input is defined, and the nested
 * image_attachments input is marshalled through its own marshaller. hashCode and equals both cover
 * all five wrappers, and the hash is computed once and then cached.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Builder never passes a null wrapper, because its slots start as Input.absent() and its ...Input
 * setters reject null; equals, hashCode and the marshaller rely on this because they dereference
 * each field without a check.
 */
@SuppressWarnings({"unchecked", "NullableProblems"})
/**
 * input type for inserting data into table "images"
 */
public final class Images_insert_input implements InputType {
  private final Input<String> caption;

  private final Input<Image_attachments_arr_rel_insert_input> image_attachments;

  private final Input<Integer> original_height;

  private final Input<Integer> original_width;

  private final Input<String> uploaded_file;

  // Cached result of hashCode(), meaningful only once $hashCodeMemoized is true.
  private transient volatile int $hashCode;

  // Both cache fields are transient, so the cache is not serialized, and volatile, so a thread
  // that sees this flag set also sees the stored hash.
  private transient volatile boolean $hashCodeMemoized;

  Images_insert_input(Input<String> caption, Input<Image_attachments_arr_rel_insert_input> image_attachments,
      Input<Integer> original_height, Input<Integer> original_width, Input<String> uploaded_file) {
    this.caption = caption;
    this.image_attachments = image_attachments;
    this.original_height = original_height;
    this.original_width = original_width;
    this.uploaded_file = uploaded_file;
  }

  // The accessors return null both for a field that was never set and for one set to an explicit
  // null; only the marshaller, through the defined flag, treats the two differently.
  public String caption() {
    return this.caption.value;
  }

  public Image_attachments_arr_rel_insert_input image_attachments() {
    return this.image_attachments.value;
  }

  public Integer original_height() {
    return this.original_height.value;
  }

  public Integer original_width() {
    return this.original_width.value;
  }

  public String uploaded_file() {
    return this.uploaded_file.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // An absent field is skipped entirely, while a defined field whose value is null is still
        // passed to the writer, so the request carries an explicit null instead of leaving out the
        // key.
        if (Images_insert_input.this.caption.defined) {
          writer.writeString("caption", Images_insert_input.this.caption.value);
        }
        if (Images_insert_input.this.image_attachments.defined) {
          // The nested relation input is serialized by delegating to its own marshaller; a defined
          // null value is handed over as a null marshaller.
          writer.writeObject("image_attachments", Images_insert_input.this.image_attachments.value != null ? Images_insert_input.this.image_attachments.value.marshaller() : null);
        }
        if (Images_insert_input.this.original_height.defined) {
          writer.writeInt("original_height", Images_insert_input.this.original_height.value);
        }
        if (Images_insert_input.this.original_width.defined) {
          writer.writeInt("original_width", Images_insert_input.this.original_width.value);
        }
        if (Images_insert_input.this.uploaded_file.defined) {
          writer.writeString("uploaded_file", Images_insert_input.this.uploaded_file.value);
        }
      }
    };
  }

  // Computed lazily on first call. Starting from 1, each field multiplies the running value by
  // 1000003 and XORs in that wrapper's hash, and int overflow simply wraps. For example, after the
  // first step the value is 1000003 ^ caption's hash, so moving a value to a different field
  // normally changes the result.
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.caption.hashCode();
      h *= 1000003;
      h ^= this.image_attachments.hashCode();
      h *= 1000003;
      h ^= this.original_height.hashCode();
      h *= 1000003;
      h ^= this.original_width.hashCode();
      h *= 1000003;
      h ^= this.uploaded_file.hashCode();
      // The hash is stored before the flag is set, so a thread that reads the flag as true also
      // reads the finished hash; threads that race on the first call just compute and store the
      // same number.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (o instanceof Images_insert_input) {
      Images_insert_input that = (Images_insert_input)o;
      // Compares the same five wrappers that hashCode combines, so equal objects get equal hashes;
      // a field added later must go into both methods.
      return ((this.caption.equals(that.caption)) && (this.image_attachments.equals(that.image_attachments)) && (this.original_height.equals(that.original_height)) && (this.original_width.equals(that.original_width)) && (this.uploaded_file.equals(that.uploaded_file)));
    }
    return false;
  }

  public static final class Builder {
    /**
     * Because every slot starts absent, a field whose setter is never called is left out of the
     * marshalled input.
     */
    private Input<String> caption = Input.absent();

    private Input<Image_attachments_arr_rel_insert_input> image_attachments = Input.absent();

    private Input<Integer> original_height = Input.absent();

    private Input<Integer> original_width = Input.absent();

    private Input<String> uploaded_file = Input.absent();

    Builder() {
    }

    public Builder caption(String caption) {
      // Input.fromNullable marks the field defined even when the argument is null, so passing null
      // sends an explicit null instead of omitting the key.
      this.caption = Input.fromNullable(caption);
      return this;
    }

    public Builder image_attachments(Image_attachments_arr_rel_insert_input image_attachments) {
      this.image_attachments = Input.fromNullable(image_attachments);
      return this;
    }

    public Builder original_height(Integer original_height) {
      this.original_height = Input.fromNullable(original_height);
      return this;
    }

    public Builder original_width(Integer original_width) {
      this.original_width = Input.fromNullable(original_width);
      return this;
    }

    public Builder uploaded_file(String uploaded_file) {
      this.uploaded_file = Input.fromNullable(uploaded_file);
      return this;
    }

    public Builder captionInput(Input<String> caption) {
      // The ...Input setters store a wrapper made by the caller, for example Input.absent() to
      // drop a field again; only the wrapper must be non-null, and its value may still be null.
      this.caption = Utils.checkNotNull(caption, "caption == null");
      return this;
    }

    public Builder image_attachmentsInput(Input<Image_attachments_arr_rel_insert_input> image_attachments) {
      this.image_attachments = Utils.checkNotNull(image_attachments, "image_attachments == null");
      return this;
    }

    public Builder original_heightInput(Input<Integer> original_height) {
      this.original_height = Utils.checkNotNull(original_height, "original_height == null");
      return this;
    }

    public Builder original_widthInput(Input<Integer> original_width) {
      this.original_width = Utils.checkNotNull(original_width, "original_width == null");
      return this;
    }

    public Builder uploaded_fileInput(Input<String> uploaded_file) {
      this.uploaded_file = Utils.checkNotNull(uploaded_file, "uploaded_file == null");
      return this;
    }

    public Images_insert_input build() {
      // Setters replace wrappers instead of changing them, so calling a setter after build() does
      // not affect objects that were already built.
      return new Images_insert_input(this.caption, this.image_attachments, this.original_height, this.original_width, this.uploaded_file);
    }
  }
}
