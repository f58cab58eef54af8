/*
 * Carries the optional column values for inserting one image attachment row and writes them out as
 * GraphQL input fields. Each value sits in an Input, so marshaller() writes only fields that were
 * set and writes an explicit null for fields set to null. The image field nests a relationship
 * insert object that marshals itself, while the three integer columns and the type string are
 * written as scalars. Builder starts every field as absent and passes its Inputs to the
 * package-private constructor. The hash code is computed once and cached.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * input type for inserting data into table "image_attachments"
 */
public final class Image_attachments_insert_input implements InputType {
  /**
   * Scalar columns are held as boxed Integer and String so that a defined Input can carry a null
   * value.
   */
  private final Input<Integer> attacheable_id;

  private final Input<String> attacheable_type;

  private final Input<Images_obj_rel_insert_input> image;

  private final Input<Integer> image_id;

  private final Input<Integer> position;

  /**
   * Cached result of hashCode(); it holds 0 until $hashCodeMemoized is set after the computation.
   */
  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  /**
   * Package-private and unchecked. Builder is the path that guarantees each Input reference is
   * non-null.
   */
  Image_attachments_insert_input(Input<Integer> attacheable_id, Input<String> attacheable_type,
      Input<Images_obj_rel_insert_input> image, Input<Integer> image_id, Input<Integer> position) {
    this.attacheable_id = attacheable_id;
    this.attacheable_type = attacheable_type;
    this.image = image;
    this.image_id = image_id;
    this.position = position;
  }

  /**
   * Returns null both when the field is absent and when it was explicitly set to null.
   */
  public Integer attacheable_id() {
    return this.attacheable_id.value;
  }

  public String attacheable_type() {
    return this.attacheable_type.value;
  }

  public Images_obj_rel_insert_input image() {
    return this.image.value;
  }

  public Integer image_id() {
    return this.image_id.value;
  }

  public Integer position() {
    return this.position.value;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Only defined fields are written. For a field set to null, the null Integer is passed to
        // writeInt as is.
        if (attacheable_id.defined) {
          writer.writeInt("attacheable_id", attacheable_id.value);
        }
        if (attacheable_type.defined) {
          writer.writeString("attacheable_type", attacheable_type.value);
        }
        // Nested insert object: its own marshaller writes its fields, and a null value is written
        // as a null object without dereferencing it.
        if (image.defined) {
          writer.writeObject("image", image.value != null ? image.value.marshaller() : null);
        }
        if (image_id.defined) {
          writer.writeInt("image_id", image_id.value);
        }
        if (position.defined) {
          writer.writeInt("position", position.value);
        }
      }
    };
  }

  /**
   * Same scheme as the other input types: it starts from 1 and, for each of the five Inputs in
   * order, multiplies by 1000003 and XORs in that Input's hash. For example, the first step yields
   * 1000003 ^ attacheable_id.hashCode().
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= attacheable_id.hashCode();
      h *= 1000003;
      h ^= attacheable_type.hashCode();
      h *= 1000003;
      h ^= image.hashCode();
      h *= 1000003;
      h ^= image_id.hashCode();
      h *= 1000003;
      h ^= position.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The class is final, so only this exact type can be equal. The comparison covers all five
    // Inputs, which keeps it consistent with hashCode.
    if (o instanceof Image_attachments_insert_input) {
      Image_attachments_insert_input that = (Image_attachments_insert_input) o;
      return this.attacheable_id.equals(that.attacheable_id)
       && this.attacheable_type.equals(that.attacheable_type)
       && this.image.equals(that.image)
       && this.image_id.equals(that.image_id)
       && this.position.equals(that.position);
    }
    return false;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters overwrite one field and return this. Plain setters wrap the value with
   * Input.fromNullable, so passing null requests an explicit null rather than an omission.
   */
  public static final class Builder {
    private Input<Integer> attacheable_id = Input.absent();

    private Input<String> attacheable_type = Input.absent();

    private Input<Images_obj_rel_insert_input> image = Input.absent();

    private Input<Integer> image_id = Input.absent();

    private Input<Integer> position = Input.absent();

    Builder() {
    }

    public Builder attacheable_id(Integer attacheable_id) {
      this.attacheable_id = Input.fromNullable(attacheable_id);
      return this;
    }

    public Builder attacheable_type(String attacheable_type) {
      this.attacheable_type = Input.fromNullable(attacheable_type);
      return this;
    }

    public Builder image(Images_obj_rel_insert_input image) {
      this.image = Input.fromNullable(image);
      return this;
    }

    public Builder image_id(Integer image_id) {
      this.image_id = Input.fromNullable(image_id);
      return this;
    }

    public Builder position(Integer position) {
      this.position = Input.fromNullable(position);
      return this;
    }

    /**
     * Accepts any Input, including Input.absent() to unset the field again. A null reference is
     * rejected by Utils.checkNotNull.
     */
    public Builder attacheable_idInput(Input<Integer> attacheable_id) {
      this.attacheable_id = Utils.checkNotNull(attacheable_id, "attacheable_id == null");
      return this;
    }

    public Builder attacheable_typeInput(Input<String> attacheable_type) {
      this.attacheable_type = Utils.checkNotNull(attacheable_type, "attacheable_type == null");
      return this;
    }

    public Builder imageInput(Input<Images_obj_rel_insert_input> image) {
      this.image = Utils.checkNotNull(image, "image == null");
      return this;
    }

    public Builder image_idInput(Input<Integer> image_id) {
      this.image_id = Utils.checkNotNull(image_id, "image_id == null");
      return this;
    }

    public Builder positionInput(Input<Integer> position) {
      this.position = Utils.checkNotNull(position, "position == null");
      return this;
    }

    /**
     * Snapshots the builder's current Input references into a new immutable instance.
     */
    public Image_attachments_insert_input build() {
      return new Image_attachments_insert_input(attacheable_id, attacheable_type, image, image_id, position);
    }
  }
}
