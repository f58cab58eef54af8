/*
 * Builds an immutable GraphQL input value that filters organization stewardship post rows, nesting
 * boolean clauses (_and, _or, _not) alongside comparisons on the organization, its id, the post id
 * and the post. A Builder collects each field as an Input that starts absent, and build() passes
 * all of them to the package-private constructor. marshaller() later walks the fields in a fixed
 * order and writes only those whose Input is defined. Nested expressions write themselves through
 * their own marshallers, so a whole filter tree is serialized recursively from the root.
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
 * Equality and hashing compare the seven Input wrappers field by field, not just the unwrapped
 * values.
 */
final public class Organization_stewardship_posts_bool_exp implements InputType {
  /**
   * Each list element is itself a full filter, so clauses can nest to any depth.
   */
  private final Input<List<Organization_stewardship_posts_bool_exp>> _and;

  private final Input<Organization_stewardship_posts_bool_exp> _not;

  private final Input<List<Organization_stewardship_posts_bool_exp>> _or;

  private final Input<Organizations_bool_exp> organization;

  private final Input<Int_comparison_exp> organization_id;

  private final Input<Int_comparison_exp> post_id;

  private final Input<Posts_bool_exp> posts;

  /**
   * Caches the result of hashCode(); transient keeps the cache out of Java serialization.
   */
  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is stored, so a thread that reads true through this volatile flag
   * also sees the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Does no null checks because the Builder never holds a null Input: fields default to absent and
   * the Input setters reject null.
   */
  Organization_stewardship_posts_bool_exp(Input<List<Organization_stewardship_posts_bool_exp>> _and, Input<Organization_stewardship_posts_bool_exp> _not, Input<List<Organization_stewardship_posts_bool_exp>> _or, Input<Organizations_bool_exp> organization, Input<Int_comparison_exp> organization_id, Input<Int_comparison_exp> post_id, Input<Posts_bool_exp> posts) {
    this._and=_and;
    this._not=_not;
    this._or=_or;
    this.organization=organization;
    this.organization_id=organization_id;
    this.post_id=post_id;
    this.posts=posts;
  }

  /**
   * Returns null both when the field was never set and when it was set to null; check the Input
   * itself to tell the two apart.
   */
  public List<Organization_stewardship_posts_bool_exp> _and() {
    return this._and.value;
  }

  public Organization_stewardship_posts_bool_exp _not() {
    return this._not.value;
  }

  public List<Organization_stewardship_posts_bool_exp> _or() {
    return this._or.value;
  }

  public Organizations_bool_exp organization() {
    return this.organization.value;
  }

  public Int_comparison_exp organization_id() {
    return this.organization_id.value;
  }

  public Int_comparison_exp post_id() {
    return this.post_id.value;
  }

  public Posts_bool_exp posts() {
    return this.posts.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // An absent Input is skipped entirely, so unset fields never reach the request.
        if (_and.defined) {
          // A defined Input holding a null list writes the key with a null value instead of
          // omitting it.
          writer.writeList("_and", _and.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Organization_stewardship_posts_bool_exp $item : _and.value) {
                // Null elements inside the list are kept and written as null entries, so list
                // positions are preserved.
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (_not.defined) {
          writer.writeObject("_not", _not.value != null ? _not.value.marshaller() : null);
        }
        if (_or.defined) {
          writer.writeList("_or", _or.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Organization_stewardship_posts_bool_exp $item : _or.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (organization.defined) {
          writer.writeObject("organization", organization.value != null ? organization.value.marshaller() : null);
        }
        if (organization_id.defined) {
          writer.writeObject("organization_id", organization_id.value != null ? organization_id.value.marshaller() : null);
        }
        if (post_id.defined) {
          writer.writeObject("post_id", post_id.value != null ? post_id.value.marshaller() : null);
        }
        if (posts.defined) {
          writer.writeObject("posts", posts.value != null ? posts.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Mixes the fields in declaration order by multiplying by 1000003 and then XOR-ing, so the
      // order matters: the first step gives 1 × 1000003 = 1000003, which is then XOR-ed with
      // _and's hash.
      int h = 1;
      h *= 1000003;
      h ^= _and.hashCode();
      h *= 1000003;
      h ^= _not.hashCode();
      h *= 1000003;
      h ^= _or.hashCode();
      h *= 1000003;
      h ^= organization.hashCode();
      h *= 1000003;
      h ^= organization_id.hashCode();
      h *= 1000003;
      h ^= post_id.hashCode();
      h *= 1000003;
      h ^= posts.hashCode();
      // The hash is stored before the flag is set; swapping these two lines would let another
      // thread return a stale zero.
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
    // The class is final, so the instanceof test cannot match a subclass and equality stays
    // symmetric.
    if (o instanceof Organization_stewardship_posts_bool_exp) {
      Organization_stewardship_posts_bool_exp that = (Organization_stewardship_posts_bool_exp) o;
      return this._and.equals(that._and)
       && this._not.equals(that._not)
       && this._or.equals(that._or)
       && this.organization.equals(that.organization)
       && this.organization_id.equals(that.organization_id)
       && this.post_id.equals(that.post_id)
       && this.posts.equals(that.posts);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Every field starts absent, so a filter built with no setters marshals to an empty object.
     */
    private Input<List<Organization_stewardship_posts_bool_exp>> _and = Input.absent();

    private Input<Organization_stewardship_posts_bool_exp> _not = Input.absent();

    private Input<List<Organization_stewardship_posts_bool_exp>> _or = Input.absent();

    private Input<Organizations_bool_exp> organization = Input.absent();

    private Input<Int_comparison_exp> organization_id = Input.absent();

    private Input<Int_comparison_exp> post_id = Input.absent();

    private Input<Posts_bool_exp> posts = Input.absent();

    Builder() {
    }

    public Builder _and(List<Organization_stewardship_posts_bool_exp> _and) {
      // fromNullable marks the field defined even when the argument is null, so passing null sends
      // an explicit null rather than leaving the field out.
      this._and = Input.fromNullable(_and);
      return this;
    }

    public Builder _not(Organization_stewardship_posts_bool_exp _not) {
      this._not = Input.fromNullable(_not);
      return this;
    }

    public Builder _or(List<Organization_stewardship_posts_bool_exp> _or) {
      this._or = Input.fromNullable(_or);
      return this;
    }

    public Builder organization(Organizations_bool_exp organization) {
      this.organization = Input.fromNullable(organization);
      return this;
    }

    public Builder organization_id(Int_comparison_exp organization_id) {
      this.organization_id = Input.fromNullable(organization_id);
      return this;
    }

    public Builder post_id(Int_comparison_exp post_id) {
      this.post_id = Input.fromNullable(post_id);
      return this;
    }

    public Builder posts(Posts_bool_exp posts) {
      this.posts = Input.fromNullable(posts);
      return this;
    }

    /**
     * Takes the Input as given, so passing Input.absent() clears an earlier setting; a null Input
     * is rejected at once.
     */
    public Builder _andInput(Input<List<Organization_stewardship_posts_bool_exp>> _and) {
      this._and = Utils.checkNotNull(_and, "_and == null");
      return this;
    }

    public Builder _notInput(Input<Organization_stewardship_posts_bool_exp> _not) {
      this._not = Utils.checkNotNull(_not, "_not == null");
      return this;
    }

    public Builder _orInput(Input<List<Organization_stewardship_posts_bool_exp>> _or) {
      this._or = Utils.checkNotNull(_or, "_or == null");
      return this;
    }

    public Builder organizationInput(Input<Organizations_bool_exp> organization) {
      this.organization = Utils.checkNotNull(organization, "organization == null");
      return this;
    }

    public Builder organization_idInput(Input<Int_comparison_exp> organization_id) {
      this.organization_id = Utils.checkNotNull(organization_id, "organization_id == null");
      return this;
    }

    public Builder post_idInput(Input<Int_comparison_exp> post_id) {
      this.post_id = Utils.checkNotNull(post_id, "post_id == null");
      return this;
    }

    public Builder postsInput(Input<Posts_bool_exp> posts) {
      this.posts = Utils.checkNotNull(posts, "posts == null");
      return this;
    }

    /**
     * Each call creates a new object from the builder's current state, so one builder can produce
     * several filters.
     */
    public Organization_stewardship_posts_bool_exp build() {
      return new Organization_stewardship_posts_bool_exp(_and, _not, _or, organization, organization_id, post_id, posts);
    }
  }
}
