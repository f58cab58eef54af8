/*
 * Holds the optional fields for inserting one community row and turns them into GraphQL input
 * fields. Callers fill a Builder, whose fields all start absent, and build() hands the eleven
 * Input wrappers to the constructor unchanged. When a request is sent, marshaller() writes only
 * the fields whose wrapper is defined. Image, boundary and membership objects are nested through
 * their own marshallers. equals and hashCode compare the wrappers field by field, and the hash is
 * cached after the first call.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * input type for inserting data into table "communities"
 */
public final class Communities_insert_input implements InputType {
  /**
   * Each field is an Input wrapper rather than a bare value, so the marshaller can tell a field
   * left out, which is not written, from one set to null, which is written as null.
   */
  private final Input<Images_obj_rel_insert_input> badge_image;

  private final Input<Integer> badge_image_id;

  private final Input<Community_boundaries_obj_rel_insert_input> boundary;

  private final Input<Community_memberships_arr_rel_insert_input> community_memberships;

  private final Input<String> description;

  private final Input<Images_obj_rel_insert_input> hero_image;

  private final Input<Integer> hero_image_id;

  private final Input<Boolean> is_sponsored;

  private final Input<String> logo;

  private final Input<String> name;

  private final Input<String> slug;

  /**
   * Cached result of hashCode. It is transient so it is not serialized, and volatile so a value
   * computed on one thread is seen by others.
   */
  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is stored. Because both are volatile, a thread that reads true here
   * also sees the finished hash. Two threads racing on the first call just compute and store the
   * same value.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private, so outside code goes through Builder. The wrappers are stored as given.
   * Builder never passes null ones, because its fields start as Input.absent() and its Input
   * setters reject null.
   */
  Communities_insert_input(Input<Images_obj_rel_insert_input> badge_image,
      Input<Integer> badge_image_id, Input<Community_boundaries_obj_rel_insert_input> boundary,
      Input<Community_memberships_arr_rel_insert_input> community_memberships,
      Input<String> description, Input<Images_obj_rel_insert_input> hero_image,
      Input<Integer> hero_image_id, Input<Boolean> is_sponsored, Input<String> logo,
      Input<String> name, Input<String> slug) {
    this.badge_image = badge_image;
    this.badge_image_id = badge_image_id;
    this.boundary = boundary;
    this.community_memberships = community_memberships;
    this.description = description;
    this.hero_image = hero_image;
    this.hero_image_id = hero_image_id;
    this.is_sponsored = is_sponsored;
    this.logo = logo;
    this.name = name;
    this.slug = slug;
  }

  /**
   * Returns the wrapped value. It is null both when the field was never set and when it was set to
   * null; only the wrapper tells the two apart, and the same holds for every getter below.
   */
  public Images_obj_rel_insert_input badge_image() {
    return this.badge_image.value;
  }

  public Integer badge_image_id() {
    return this.badge_image_id.value;
  }

  public Community_boundaries_obj_rel_insert_input boundary() {
    return this.boundary.value;
  }

  public Community_memberships_arr_rel_insert_input community_memberships() {
    return this.community_memberships.value;
  }

  public String description() {
    return this.description.value;
  }

  public Images_obj_rel_insert_input hero_image() {
    return this.hero_image.value;
  }

  public Integer hero_image_id() {
    return this.hero_image_id.value;
  }

  public Boolean is_sponsored() {
    return this.is_sponsored.value;
  }

  public String logo() {
    return this.logo.value;
  }

  public String name() {
    return this.name.value;
  }

  public String slug() {
    return this.slug.value;
  }

  /**
   * Starts a Builder with every field absent, so an instance built with no setter calls writes no
   * fields when marshaled.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // The anonymous marshaller reads this instance's final fields each time marshal runs, so it
    // can be reused. It writes the fields in declaration order.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // A defined wrapper with a null value still writes the key, with null in place of a nested
        // marshaller. An absent wrapper writes nothing at all.
        if (badge_image.defined) {
          writer.writeObject("badge_image", badge_image.value != null ? badge_image.value.marshaller() : null);
        }
        if (badge_image_id.defined) {
          // writeInt receives the boxed Integer as is, so a field set to null reaches the writer
          // as null and is not unboxed here.
          writer.writeInt("badge_image_id", badge_image_id.value);
        }
        if (boundary.defined) {
          writer.writeObject("boundary", boundary.value != null ? boundary.value.marshaller() : null);
        }
        if (community_memberships.defined) {
          // The memberships are nested one level deeper: their own marshaller writes a data list
          // of membership objects.
          writer.writeObject("community_memberships", community_memberships.value != null ? community_memberships.value.marshaller() : null);
        }
        if (description.defined) {
          writer.writeString("description", description.value);
        }
        if (hero_image.defined) {
          writer.writeObject("hero_image", hero_image.value != null ? hero_image.value.marshaller() : null);
        }
        if (hero_image_id.defined) {
          writer.writeInt("hero_image_id", hero_image_id.value);
        }
        if (is_sponsored.defined) {
          writer.writeBoolean("is_sponsored", is_sponsored.value);
        }
        if (logo.defined) {
          writer.writeString("logo", logo.value);
        }
        if (name.defined) {
          writer.writeString("name", name.value);
        }
        if (slug.defined) {
          writer.writeString("slug", slug.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Compute once, then serve the cached value on later calls.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies the running value by the odd constant 1000003 and XORs in the next
      // field's hash, so field order matters. If badge_image's hash were 0, the first step would
      // leave 1000003. Swapping two fields changes the result, and overflow simply wraps in int
      // arithmetic.
      h *= 1000003;
      h ^= badge_image.hashCode();
      h *= 1000003;
      h ^= badge_image_id.hashCode();
      h *= 1000003;
      h ^= boundary.hashCode();
      h *= 1000003;
      h ^= community_memberships.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
      h *= 1000003;
      h ^= hero_image.hashCode();
      h *= 1000003;
      h ^= hero_image_id.hashCode();
      h *= 1000003;
      h ^= is_sponsored.hashCode();
      h *= 1000003;
      h ^= logo.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= slug.hashCode();
      // Store the hash before raising the flag. The reverse order would let another thread see the
      // flag and return a stale 0.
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
    // instanceof also rejects null, so equals(null) returns false without a separate null check.
    if (o instanceof Communities_insert_input) {
      Communities_insert_input that = (Communities_insert_input) o;
      // Compares the Input wrappers themselves, using the wrapper's equals, in the same field
      // order as hashCode.
      return this.badge_image.equals(that.badge_image)
       && this.badge_image_id.equals(that.badge_image_id)
       && this.boundary.equals(that.boundary)
       && this.community_memberships.equals(that.community_memberships)
       && this.description.equals(that.description)
       && this.hero_image.equals(that.hero_image)
       && this.hero_image_id.equals(that.hero_image_id)
       && this.is_sponsored.equals(that.is_sponsored)
       && this.logo.equals(that.logo)
       && this.name.equals(that.name)
       && this.slug.equals(that.slug);
    }
    return false;
  }

  /**
   * Mutable. Each setter replaces one field and returns this for chaining, and the last call for a
   * field wins.
   */
  public static final class Builder {
    /**
     * Every field starts absent, meaning it is left out of the marshaled input until a setter is
     * called.
     */
    private Input<Images_obj_rel_insert_input> badge_image = Input.absent();

    private Input<Integer> badge_image_id = Input.absent();

    private Input<Community_boundaries_obj_rel_insert_input> boundary = Input.absent();

    private Input<Community_memberships_arr_rel_insert_input> community_memberships = Input.absent();

    private Input<String> description = Input.absent();

    private Input<Images_obj_rel_insert_input> hero_image = Input.absent();

    private Input<Integer> hero_image_id = Input.absent();

    private Input<Boolean> is_sponsored = Input.absent();

    private Input<String> logo = Input.absent();

    private Input<String> name = Input.absent();

    private Input<String> slug = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field defined even when the argument is null, so passing null
     * sends an explicit null instead of leaving the field out.
     */
    public Builder badge_image(Images_obj_rel_insert_input badge_image) {
      this.badge_image = Input.fromNullable(badge_image);
      return this;
    }

    public Builder badge_image_id(Integer badge_image_id) {
      this.badge_image_id = Input.fromNullable(badge_image_id);
      return this;
    }

    public Builder boundary(Community_boundaries_obj_rel_insert_input boundary) {
      this.boundary = Input.fromNullable(boundary);
      return this;
    }

    public Builder community_memberships(
        Community_memberships_arr_rel_insert_input community_memberships) {
      this.community_memberships = Input.fromNullable(community_memberships);
      return this;
    }

    public Builder description(String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder hero_image(Images_obj_rel_insert_input hero_image) {
      this.hero_image = Input.fromNullable(hero_image);
      return this;
    }

    public Builder hero_image_id(Integer hero_image_id) {
      this.hero_image_id = Input.fromNullable(hero_image_id);
      return this;
    }

    public Builder is_sponsored(Boolean is_sponsored) {
      this.is_sponsored = Input.fromNullable(is_sponsored);
      return this;
    }

    public Builder logo(String logo) {
      this.logo = Input.fromNullable(logo);
      return this;
    }

    public Builder name(String name) {
      this.name = Input.fromNullable(name);
      return this;
    }

    public Builder slug(String slug) {
      this.slug = Input.fromNullable(slug);
      return this;
    }

    /**
     * The Input overloads take a ready wrapper, for instance Input.absent() to undo an earlier
     * setter. The wrapper itself must not be null, which Utils.checkNotNull enforces with the
     * given message.
     */
    public Builder badge_imageInput(Input<Images_obj_rel_insert_input> badge_image) {
      this.badge_image = Utils.checkNotNull(badge_image, "badge_image == null");
      return this;
    }

    public Builder badge_image_idInput(Input<Integer> badge_image_id) {
      this.badge_image_id = Utils.checkNotNull(badge_image_id, "badge_image_id == null");
      return this;
    }

    public Builder boundaryInput(Input<Community_boundaries_obj_rel_insert_input> boundary) {
      this.boundary = Utils.checkNotNull(boundary, "boundary == null");
      return this;
    }

    public Builder community_membershipsInput(
        Input<Community_memberships_arr_rel_insert_input> community_memberships) {
      this.community_memberships = Utils.checkNotNull(community_memberships, "community_memberships == null");
      return this;
    }

    public Builder descriptionInput(Input<String> description) {
      this.description = Utils.checkNotNull(description, "description == null");
      return this;
    }

    public Builder hero_imageInput(Input<Images_obj_rel_insert_input> hero_image) {
      this.hero_image = Utils.checkNotNull(hero_image, "hero_image == null");
      return this;
    }

    public Builder hero_image_idInput(Input<Integer> hero_image_id) {
      this.hero_image_id = Utils.checkNotNull(hero_image_id, "hero_image_id == null");
      return this;
    }

    public Builder is_sponsoredInput(Input<Boolean> is_sponsored) {
      this.is_sponsored = Utils.checkNotNull(is_sponsored, "is_sponsored == null");
      return this;
    }

    public Builder logoInput(Input<String> logo) {
      this.logo = Utils.checkNotNull(logo, "logo == null");
      return this;
    }

    public Builder nameInput(Input<String> name) {
      this.name = Utils.checkNotNull(name, "name == null");
      return this;
    }

    public Builder slugInput(Input<String> slug) {
      this.slug = Utils.checkNotNull(slug, "slug == null");
      return this;
    }

    /**
     * No field is required, so build never fails. It passes the current wrapper references, and
     * later setter calls on this Builder only reassign Builder fields, leaving the built instance
     * unchanged.
     */
    public Communities_insert_input build() {
      return new Communities_insert_input(badge_image, badge_image_id, boundary,
          community_memberships, description, hero_image, hero_image_id, is_sponsored, logo, name,
          slug);
    }
  }
}
