/*
 * Holds the values for inserting one row into the organizations table and turns them into a
 * GraphQL input object. Each of the twenty fields is an Apollo Input, which tells apart a field
 * that was never set (absent, so it is left out of the request) from one set to null (sent as
 * null). The Builder starts every field absent, its setters replace fields, and build() hands them
 * to the package-private constructor. marshaller() then writes only the defined fields, passing
 * nested insert inputs through their own marshallers, and hashCode() caches its result after the
 * first call because the fields never change.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * input type for inserting data into table "organizations"
 */
public final class Organizations_insert_input implements InputType {
    /**
     * Each field holds the wrapper, not the bare value. The constructor, equals and hashCode call
     * methods on these wrappers without checking for null; the Builder keeps them non-null by
     * starting with Input.absent() and rejecting null wrappers.
     */
    private final Input<String> address;

    private final Input<String> city;

    /**
     * Nested insert input for a related array; when defined and non-null, marshaller() writes it
     * through its own marshaller rather than as a scalar.
     */
    private final Input<Community_memberships_arr_rel_insert_input> community_memberships;

    private final Input<String> country;

    private final Input<String> county;

    private final Input<String> data_license_url;

    private final Input<String> description;

    private final Input<String> email;

    private final Input<String> email_domain;

    private final Input<Boolean> is_verified;

    /**
     * Nested object insert for the logo. logo_image_id below is a separate plain integer field,
     * and marshaller() writes both when both are defined.
     */
    private final Input<Images_obj_rel_insert_input> logo_image;

    private final Input<Integer> logo_image_id;

    private final Input<Integer> membership_limit;

    private final Input<String> name;

    private final Input<String> phone;

    private final Input<String> slug;

    private final Input<String> state;

    private final Input<Stewardships_arr_rel_insert_input> stewardships;

    private final Input<String> time_zone;

    private final Input<String> website;

    /**
     * Cached result of hashCode(), meaningful only once $hashCodeMemoized is true. Being
     * transient, it is skipped by Java serialization, so a deserialized copy starts at 0 and
     * recomputes.
     */
    private transient volatile int $hashCode;

    /**
     * Raised only after $hashCode is stored. Because both fields are volatile, a thread that reads
     * true also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Package-private so instances come from Builder.build(). It stores the wrappers as given,
     * without null checks, so callers must pass non-null Input objects in exactly this parameter
     * order.
     */
    Organizations_insert_input(Input<String> address, Input<String> city,
                               Input<Community_memberships_arr_rel_insert_input> community_memberships,
                               Input<String> country, Input<String> county, Input<String> data_license_url,
                               Input<String> description, Input<String> email, Input<String> email_domain,
                               Input<Boolean> is_verified, Input<Images_obj_rel_insert_input> logo_image,
                               Input<Integer> logo_image_id, Input<Integer> membership_limit, Input<String> name,
                               Input<String> phone, Input<String> slug, Input<String> state,
                               Input<Stewardships_arr_rel_insert_input> stewardships, Input<String> time_zone,
                               Input<String> website) {
        this.address = address;
        this.city = city;
        this.community_memberships = community_memberships;
        this.country = country;
        this.county = county;
        this.data_license_url = data_license_url;
        this.description = description;
        this.email = email;
        this.email_domain = email_domain;
        this.is_verified = is_verified;
        this.logo_image = logo_image;
        this.logo_image_id = logo_image_id;
        this.membership_limit = membership_limit;
        this.name = name;
        this.phone = phone;
        this.slug = slug;
        this.state = state;
        this.stewardships = stewardships;
        this.time_zone = time_zone;
        this.website = website;
    }

    /**
     * Each accessor unwraps the Input, so it returns null both when the field was never set and
     * when it was set to null. Read the field's defined flag, as marshaller() does, to tell the
     * two apart.
     */
    public String address() {
        return this.address.value;
    }

    public String city() {
        return this.city.value;
    }

    public Community_memberships_arr_rel_insert_input community_memberships() {
        return this.community_memberships.value;
    }

    public String country() {
        return this.country.value;
    }

    public String county() {
        return this.county.value;
    }

    public String data_license_url() {
        return this.data_license_url.value;
    }

    public String description() {
        return this.description.value;
    }

    public String email() {
        return this.email.value;
    }

    public String email_domain() {
        return this.email_domain.value;
    }

    /**
     * Boxed Boolean: an unset or null flag comes back as null, not false.
     */
    public Boolean is_verified() {
        return this.is_verified.value;
    }

    public Images_obj_rel_insert_input logo_image() {
        return this.logo_image.value;
    }

    /**
     * Boxed Integer: an unset id comes back as null, so unboxing it straight into an int would
     * throw NullPointerException.
     */
    public Integer logo_image_id() {
        return this.logo_image_id.value;
    }

    public Integer membership_limit() {
        return this.membership_limit.value;
    }

    public String name() {
        return this.name.value;
    }

    public String phone() {
        return this.phone.value;
    }

    public String slug() {
        return this.slug.value;
    }

    public String state() {
        return this.state.value;
    }

    public Stewardships_arr_rel_insert_input stewardships() {
        return this.stewardships.value;
    }

    public String time_zone() {
        return this.time_zone.value;
    }

    public String website() {
        return this.website.value;
    }

    /**
     * Returns a Builder with all twenty fields absent. Calling build() with no setters gives an
     * input that marshals to an empty object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns a new marshaller on each call. It reads this instance's fields when marshal runs and
     * writes one entry per defined field, in declaration order.
     */
    @Override public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
            @Override public void marshal(InputFieldWriter writer) throws IOException {
                // Only defined fields are written. An absent field is skipped entirely, while a
                // field set to null is still written with a null value.
                if (Organizations_insert_input.this.address.defined) {
                    writer.writeString("address", Organizations_insert_input.this.address.value);
                }
                if (Organizations_insert_input.this.city.defined) {
                    writer.writeString("city", Organizations_insert_input.this.city.value);
                }
                if (Organizations_insert_input.this.community_memberships.defined) {
                    // A nested input is written by passing its marshaller, so the writer
                    // serializes it as an object. A defined null value passes null instead, and
                    // the field is written as null.
                    writer.writeObject("community_memberships", Organizations_insert_input.this.community_memberships.value != null ? Organizations_insert_input.this.community_memberships.value.marshaller() : null);
                }
                if (Organizations_insert_input.this.country.defined) {
                    writer.writeString("country", Organizations_insert_input.this.country.value);
                }
                if (Organizations_insert_input.this.county.defined) {
                    writer.writeString("county", Organizations_insert_input.this.county.value);
                }
                if (Organizations_insert_input.this.data_license_url.defined) {
                    writer.writeString("data_license_url", Organizations_insert_input.this.data_license_url.value);
                }
                if (Organizations_insert_input.this.description.defined) {
                    writer.writeString("description", Organizations_insert_input.this.description.value);
                }
                if (Organizations_insert_input.this.email.defined) {
                    writer.writeString("email", Organizations_insert_input.this.email.value);
                }
                if (Organizations_insert_input.this.email_domain.defined) {
                    writer.writeString("email_domain", Organizations_insert_input.this.email_domain.value);
                }
                if (Organizations_insert_input.this.is_verified.defined) {
                    writer.writeBoolean("is_verified", Organizations_insert_input.this.is_verified.value);
                }
                if (Organizations_insert_input.this.logo_image.defined) {
                    writer.writeObject("logo_image", Organizations_insert_input.this.logo_image.value != null ? Organizations_insert_input.this.logo_image.value.marshaller() : null);
                }
                if (Organizations_insert_input.this.logo_image_id.defined) {
                    // logo_image_id is the raw integer id. It is written independently of the
                    // nested logo_image object above, so both reach the request if both were set.
                    writer.writeInt("logo_image_id", Organizations_insert_input.this.logo_image_id.value);
                }
                if (Organizations_insert_input.this.membership_limit.defined) {
                    writer.writeInt("membership_limit", Organizations_insert_input.this.membership_limit.value);
                }
                if (Organizations_insert_input.this.name.defined) {
                    writer.writeString("name", Organizations_insert_input.this.name.value);
                }
                if (Organizations_insert_input.this.phone.defined) {
                    writer.writeString("phone", Organizations_insert_input.this.phone.value);
                }
                if (Organizations_insert_input.this.slug.defined) {
                    writer.writeString("slug", Organizations_insert_input.this.slug.value);
                }
                if (Organizations_insert_input.this.state.defined) {
                    writer.writeString("state", Organizations_insert_input.this.state.value);
                }
                if (Organizations_insert_input.this.stewardships.defined) {
                    writer.writeObject("stewardships", Organizations_insert_input.this.stewardships.value != null ? Organizations_insert_input.this.stewardships.value.marshaller() : null);
                }
                if (Organizations_insert_input.this.time_zone.defined) {
                    writer.writeString("time_zone", Organizations_insert_input.this.time_zone.value);
                }
                if (Organizations_insert_input.this.website.defined) {
                    writer.writeString("website", Organizations_insert_input.this.website.value);
                }
            }
        };
    }

    /**
     * Computes the hash once, then returns the cache. h starts at 1; for each field in declaration
     * order it is multiplied by 1000003 and XORed with that wrapper's hash. For example, after the
     * first field h is 1000003 ^ address.hashCode(). Later multiplications wrap on int overflow,
     * which only mixes the bits further.
     */
    @Override
    public int hashCode() {
        // Two threads can both see false and compute at the same time. Each derives the value from
        // the same final fields, so whichever write lands last stores the same number.
        if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= address.hashCode();
            h *= 1000003;
            h ^= city.hashCode();
            h *= 1000003;
            h ^= community_memberships.hashCode();
            h *= 1000003;
            h ^= country.hashCode();
            h *= 1000003;
            h ^= county.hashCode();
            h *= 1000003;
            h ^= data_license_url.hashCode();
            h *= 1000003;
            h ^= description.hashCode();
            h *= 1000003;
            h ^= email.hashCode();
            h *= 1000003;
            h ^= email_domain.hashCode();
            h *= 1000003;
            h ^= is_verified.hashCode();
            h *= 1000003;
            h ^= logo_image.hashCode();
            h *= 1000003;
            h ^= logo_image_id.hashCode();
            h *= 1000003;
            h ^= membership_limit.hashCode();
            h *= 1000003;
            h ^= name.hashCode();
            h *= 1000003;
            h ^= phone.hashCode();
            h *= 1000003;
            h ^= slug.hashCode();
            h *= 1000003;
            h ^= state.hashCode();
            h *= 1000003;
            h ^= stewardships.hashCode();
            h *= 1000003;
            h ^= time_zone.hashCode();
            h *= 1000003;
            h ^= website.hashCode();
            // The hash is stored before the flag is raised. In the reverse order, another thread
            // could see the flag true and return the unset 0.
            $hashCode = h;
            $hashCodeMemoized = true;
        }
        return $hashCode;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut. Otherwise every field is compared through the Input wrappers' own
        // equals.
        if (o == this) {
            return true;
        }
        // instanceof also makes the result false for null. The class is final, so no subclass can
        // break symmetry.
        if (o instanceof Organizations_insert_input) {
            Organizations_insert_input that = (Organizations_insert_input) o;
            // Fields are compared in the same order hashCode() combines them, and the && chain
            // stops at the first mismatch. A field added to the class must be added here, in
            // hashCode() and in marshaller() to keep them consistent.
            return this.address.equals(that.address)
                    && this.city.equals(that.city)
                    && this.community_memberships.equals(that.community_memberships)
                    && this.country.equals(that.country)
                    && this.county.equals(that.county)
                    && this.data_license_url.equals(that.data_license_url)
                    && this.description.equals(that.description)
                    && this.email.equals(that.email)
                    && this.email_domain.equals(that.email_domain)
                    && this.is_verified.equals(that.is_verified)
                    && this.logo_image.equals(that.logo_image)
                    && this.logo_image_id.equals(that.logo_image_id)
                    && this.membership_limit.equals(that.membership_limit)
                    && this.name.equals(that.name)
                    && this.phone.equals(that.phone)
                    && this.slug.equals(that.slug)
                    && this.state.equals(that.state)
                    && this.stewardships.equals(that.stewardships)
                    && this.time_zone.equals(that.time_zone)
                    && this.website.equals(that.website);
        }
        return false;
    }

    /**
     * Mutable collector for the twenty fields. Each field has two setters, one taking the bare
     * value and one taking an Input wrapper, and the last call for a field wins.
     */
    public static final class Builder {
        /**
         * Every field defaults to absent, so any field no setter touches is left out of the
         * marshalled object.
         */
        private Input<String> address = Input.absent();

        private Input<String> city = Input.absent();

        private Input<Community_memberships_arr_rel_insert_input> community_memberships = Input.absent();

        private Input<String> country = Input.absent();

        private Input<String> county = Input.absent();

        private Input<String> data_license_url = Input.absent();

        private Input<String> description = Input.absent();

        private Input<String> email = Input.absent();

        private Input<String> email_domain = Input.absent();

        private Input<Boolean> is_verified = Input.absent();

        private Input<Images_obj_rel_insert_input> logo_image = Input.absent();

        private Input<Integer> logo_image_id = Input.absent();

        private Input<Integer> membership_limit = Input.absent();

        private Input<String> name = Input.absent();

        private Input<String> phone = Input.absent();

        private Input<String> slug = Input.absent();

        private Input<String> state = Input.absent();

        private Input<Stewardships_arr_rel_insert_input> stewardships = Input.absent();

        private Input<String> time_zone = Input.absent();

        private Input<String> website = Input.absent();

        /**
         * Package-private; outside the package a Builder is obtained through
         * Organizations_insert_input.builder().
         */
        Builder() {
        }

        /**
         * The bare-value setters wrap with Input.fromNullable, which marks the field defined even
         * for null. address(null) therefore sends an explicit null rather than omitting the field.
         */
        public Builder address(String address) {
            this.address = Input.fromNullable(address);
            return this;
        }

        public Builder city(String city) {
            this.city = Input.fromNullable(city);
            return this;
        }

        public Builder community_memberships(Community_memberships_arr_rel_insert_input community_memberships) {
            this.community_memberships = Input.fromNullable(community_memberships);
            return this;
        }

        public Builder country(String country) {
            this.country = Input.fromNullable(country);
            return this;
        }

        public Builder county(String county) {
            this.county = Input.fromNullable(county);
            return this;
        }

        public Builder data_license_url(String data_license_url) {
            this.data_license_url = Input.fromNullable(data_license_url);
            return this;
        }

        public Builder description(String description) {
            this.description = Input.fromNullable(description);
            return this;
        }

        public Builder email(String email) {
            this.email = Input.fromNullable(email);
            return this;
        }

        public Builder email_domain(String email_domain) {
            this.email_domain = Input.fromNullable(email_domain);
            return this;
        }

        public Builder is_verified(Boolean is_verified) {
            this.is_verified = Input.fromNullable(is_verified);
            return this;
        }

        public Builder logo_image(Images_obj_rel_insert_input logo_image) {
            this.logo_image = Input.fromNullable(logo_image);
            return this;
        }

        public Builder logo_image_id(Integer logo_image_id) {
            this.logo_image_id = Input.fromNullable(logo_image_id);
            return this;
        }

        public Builder membership_limit(Integer membership_limit) {
            this.membership_limit = Input.fromNullable(membership_limit);
            return this;
        }

        public Builder name(String name) {
            this.name = Input.fromNullable(name);
            return this;
        }

        public Builder phone(String phone) {
            this.phone = Input.fromNullable(phone);
            return this;
        }

        public Builder slug(String slug) {
            this.slug = Input.fromNullable(slug);
            return this;
        }

        public Builder state(String state) {
            this.state = Input.fromNullable(state);
            return this;
        }

        public Builder stewardships(Stewardships_arr_rel_insert_input stewardships) {
            this.stewardships = Input.fromNullable(stewardships);
            return this;
        }

        public Builder time_zone(String time_zone) {
            this.time_zone = Input.fromNullable(time_zone);
            return this;
        }

        public Builder website(String website) {
            this.website = Input.fromNullable(website);
            return this;
        }

        /**
         * The Input setters store the wrapper as given, so passing Input.absent() unsets a field
         * set earlier. A null wrapper is rejected by Utils.checkNotNull with a
         * NullPointerException naming the field.
         */
        public Builder addressInput(Input<String> address) {
            this.address = Utils.checkNotNull(address, "address == null");
            return this;
        }

        public Builder cityInput(Input<String> city) {
            this.city = Utils.checkNotNull(city, "city == null");
            return this;
        }

        public Builder community_membershipsInput(Input<Community_memberships_arr_rel_insert_input> community_memberships) {
            this.community_memberships = Utils.checkNotNull(community_memberships, "community_memberships == null");
            return this;
        }

        public Builder countryInput(Input<String> country) {
            this.country = Utils.checkNotNull(country, "country == null");
            return this;
        }

        public Builder countyInput(Input<String> county) {
            this.county = Utils.checkNotNull(county, "county == null");
            return this;
        }

        public Builder data_license_urlInput(Input<String> data_license_url) {
            this.data_license_url = Utils.checkNotNull(data_license_url, "data_license_url == null");
            return this;
        }

        public Builder descriptionInput(Input<String> description) {
            this.description = Utils.checkNotNull(description, "description == null");
            return this;
        }

        public Builder emailInput(Input<String> email) {
            this.email = Utils.checkNotNull(email, "email == null");
            return this;
        }

        public Builder email_domainInput(Input<String> email_domain) {
            this.email_domain = Utils.checkNotNull(email_domain, "email_domain == null");
            return this;
        }

        public Builder is_verifiedInput(Input<Boolean> is_verified) {
            this.is_verified = Utils.checkNotNull(is_verified, "is_verified == null");
            return this;
        }

        public Builder logo_imageInput(Input<Images_obj_rel_insert_input> logo_image) {
            this.logo_image = Utils.checkNotNull(logo_image, "logo_image == null");
            return this;
        }

        public Builder logo_image_idInput(Input<Integer> logo_image_id) {
            this.logo_image_id = Utils.checkNotNull(logo_image_id, "logo_image_id == null");
            return this;
        }

        public Builder membership_limitInput(Input<Integer> membership_limit) {
            this.membership_limit = Utils.checkNotNull(membership_limit, "membership_limit == null");
            return this;
        }

        public Builder nameInput(Input<String> name) {
            this.name = Utils.checkNotNull(name, "name == null");
            return this;
        }

        public Builder phoneInput(Input<String> phone) {
            this.phone = Utils.checkNotNull(phone, "phone == null");
            return this;
        }

        public Builder slugInput(Input<String> slug) {
            this.slug = Utils.checkNotNull(slug, "slug == null");
            return this;
        }

        public Builder stateInput(Input<String> state) {
            this.state = Utils.checkNotNull(state, "state == null");
            return this;
        }

        public Builder stewardshipsInput(Input<Stewardships_arr_rel_insert_input> stewardships) {
            this.stewardships = Utils.checkNotNull(stewardships, "stewardships == null");
            return this;
        }

        public Builder time_zoneInput(Input<String> time_zone) {
            this.time_zone = Utils.checkNotNull(time_zone, "time_zone == null");
            return this;
        }

        public Builder websiteInput(Input<String> website) {
            this.website = Utils.checkNotNull(website, "website == null");
            return this;
        }

        /**
         * Passes the fields to the constructor by position. Many neighbouring parameters share the
         * type Input<String>, so a reordering here would still compile and silently swap values.
         * Setting a Builder field later only replaces its reference, so instances already built
         * keep their values.
         */
        public Organizations_insert_input build() {
            return new Organizations_insert_input(address, city, community_memberships, country, county, data_license_url, description, email, email_domain, is_verified, logo_image, logo_image_id, membership_limit, name, phone, slug, state, stewardships, time_zone, website);
        }
    }
}
