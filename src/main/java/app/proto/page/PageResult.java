package app.proto.page;

import d.d.g.l_2;
import d.d.g.o;
import d.d.g.p;
import d.d.g.w;
import d.d.g.z;

import java.io.IOException;

/**
 * Message with three fields: page (field 1), token (field 2) and a repeated items list (field 3).
 * A zero page and an empty token are never written, so after a round trip they come back as 0 and
 * "".
 */
public final class PageResult extends l_2<PageResult, PageResult.Builder> implements w {
    private static final PageResult DEFAULT_INSTANCE;
    private static volatile z<PageResult> PARSER = null;
    private int flags;

    private PageResult() {
    }

    public int getPage() {
        return page;
    }

    private int page;

    public String getToken() {
        return token;
    }

    /**
     * Starts as "" rather than null, because b() and i() call isEmpty() on it; it must never hold
     * null.
     */
    private String token = "";

    private o.c_2<d.d.g.d_2> items = l_2.s();

    public static PageResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static z<PageResult> parser() {
        return DEFAULT_INSTANCE.k();
    }

    static {
        // Assigned in the static initializer, so getDefaultInstance(), parser() and q() never see
        // null once the class is loaded.
        DEFAULT_INSTANCE = new PageResult();
        DEFAULT_INSTANCE.y();
    }

    @Override
    public int b() {
        // A stored value other than -1 is returned as is, so the size is computed only once. It
        // must skip exactly the fields i() skips, or the counted size and the written bytes
        // disagree.
        int size = this.d_5;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.page != 0) {
                size += d.d.g.h_2.r(1, this.page);
            }
            if (!this.token.isEmpty()) {
                size += d.d.g.h_2.E(2, this.getToken());
            }

            // Each element is counted under field 3 on its own; an empty list adds nothing.
            for (int index = 0; index < this.items.size(); ++index) {
                size += d.d.g.h_2.x(3, this.items.get(index));
            }
            this.d_5 = size;
            return size;
        }
    }

    @Override
    public void i(d.d.g.h_2 output) throws IOException {
        if (this.page != 0) {
            output.i0(1, this.page);
        }
        if (!this.token.isEmpty()) {
            output.s0(2, this.getToken());
        }
        for (int index = 0; index < this.items.size(); ++index) {
            output.m0(3, this.items.get(index));
        }
    }

    @Override
    protected final Object q(l_2.i_2 method, Object firstArg, Object secondArg) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new PageResult();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                this.items.n();
                return null;
            case NEW_BUILDER:
                return new PageResult
                        .Builder();
            case VISIT:
                l_2.j_2 visitor = (l_2.j_2) firstArg;
                PageResult other = (PageResult) secondArg;
                // Presence is taken as a non-zero page or a non-empty token, so a field set to 0
                // or "" counts as absent.
                this.page = visitor.q(this.page != 0, this.page, other.page != 0, other.page);
                this.token = visitor.c(this.token.isEmpty() ^ true, this.token, other.token.isEmpty() ^ true, other.token);
                this.items = visitor.k(this.items, other.items);
                if (visitor == l_2.h_2.a) {
                    // Bits from other are OR-ed in, so bits already set here are never cleared.
                    this.flags |= other.flags;
                    return this;
                }
                return this;
            case MERGE_FROM_STREAM:
                d.d.g.g_2 input = (d.d.g.g_2) firstArg;
                d.d.g.j_2 registry = (d.d.g.j_2) secondArg;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag = field number × 8 + wire type: 8 is field 1 as varint (1×8+0), 18
                        // is field 2 length-delimited (2×8+2), 26 is field 3 length-delimited
                        // (3×8+2). A tag of 0 ends the loop.
                        int tag = input.J();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.page = input.s();
                        } else if (tag == 18) {
                            this.token = input.I();
                        } else {
                            if (tag == 26) {
                                if (!this.items.H()) {
                                    this.items = l_2.A(this.items);
                                }
                                this.items.add(input.u(d.d.g.d_2.P(), registry));
                            } else if (!input.P(tag)) {
                                done = true;
                            }
                        }
                    } catch (p e) {
                        e.h(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        p wrapped = new p(e.getMessage());
                        wrapped.h(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                // Falls through: after parsing, the default instance is returned.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: PARSER is volatile, so a thread that sees it non-null
                // also sees a fully built parser, and the lock keeps it to one instance.
                if (PARSER == null) {
                    synchronized (PageResult.class) {
                        if (PARSER == null) {
                            PARSER = new l_2.c_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends l_2.b_2<PageResult, Builder> implements w {
        private Builder() {
            super(PageResult.DEFAULT_INSTANCE);
        }
    }
}
