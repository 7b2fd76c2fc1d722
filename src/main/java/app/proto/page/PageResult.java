/*
 * Holds one page of results as a protobuf lite message with three fields: an int32 page number
 * (field 1), a UTF-8 string token (field 2) and a repeated list of Any messages (field 3). The
 * parser fills a fresh mutable instance through the MERGE_FROM_STREAM case of dynamicMethod, and
 * MAKE_IMMUTABLE then freezes the item list. getSerializedSize() and writeTo() walk the fields in
 * the same order and skip a zero page and an empty token, so both read back as defaults. The
 * Builder has no setters, so in this code the fields get their values only from parsing and
 * merging.
 */
package app.proto.page;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PageResult extends GeneratedMessageLite<PageResult, PageResult.Builder> implements MessageLiteOrBuilder {
    private static final PageResult DEFAULT_INSTANCE;
    private static volatile Parser<PageResult> PARSER = null;
    /**
     * Combined by bitwise OR in the merge branch of VISIT.
     */
    private int flags;

    private PageResult() {
    }

    /**
     * Returns 0 when the input held no page number, because a zero page is never written.
     */
    public int getPage() {
        return page;
    }

    /**
     * Field 1. A value of 0 doubles as unset.
     */
    private int page;

    public String getToken() {
        return token;
    }

    /**
     * Starts as "" rather than null, because getSerializedSize() and writeTo() call isEmpty() on
     * it; it must never hold null.
     */
    private String token = "";

    /**
     * Starts as the shared empty immutable list. MERGE_FROM_STREAM swaps in a mutable copy before
     * the first add, and MAKE_IMMUTABLE freezes it again.
     */
    private Internal.ProtobufList<com.google.protobuf.Any> items = GeneratedMessageLite.emptyProtobufList();

    public static PageResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PageResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Assigned in the static initializer, so getDefaultInstance(), parser() and dynamicMethod()
        // never see null once the class is loaded.
        DEFAULT_INSTANCE = new PageResult();
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public int getSerializedSize() {
        // A stored value other than -1 is returned as is, so the size is computed only once. It
        // must skip exactly the fields writeTo() skips, or the counted size and the written bytes
        // disagree.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.page != 0) {
                // Example: page 3 costs 1 tag byte plus 1 varint byte, which is 2. A negative page
                // is sign-extended to a 10-byte varint, so -1 costs 11.
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, this.page);
            }
            if (!this.token.isEmpty()) {
                // Counts the tag, the length prefix and the UTF-8 bytes, so "abc" costs 1 + 1 + 3
                // = 5.
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.getToken());
            }

            // Each item adds its tag, its length prefix and its own serialized size. An empty list
            // adds nothing.
            for (int index = 0; index < this.items.size(); ++index) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, this.items.get(index));
            }
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (this.page != 0) {
            output.writeInt32(1, this.page);
        }
        if (!this.token.isEmpty()) {
            output.writeString(2, this.getToken());
        }
        // Items are written in list order, each as a length-delimited nested message under field
        // 3.
        for (int index = 0; index < this.items.size(); ++index) {
            output.writeMessage(3, this.items.get(index));
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new PageResult();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list so that a built message cannot be changed through it. The int
                // and String fields need nothing here.
                this.items.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new PageResult
                        .Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                PageResult other = (PageResult) secondArg;
                // A non-zero page or a non-empty token in other replaces the value here. visitList
                // joins the two lists, and with MergeFromVisitor other's items are appended after
                // this one's.
                this.page = visitor.visitInt(this.page != 0, this.page, other.page != 0, other.page);
                this.token = visitor.visitString(!this.token.isEmpty(), this.token, !other.token.isEmpty(), other.token);
                this.items = visitor.visitList(this.items, other.items);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // Keeps every bit set in either message: for example, 0b01 merged with 0b10
                    // gives 0b11.
                    this.flags |= other.flags;
                    return this;
                }
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) firstArg;
                com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) secondArg;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag = field number × 8 + wire type. 8 is the page as a varint (1×8+0),
                        // while 18 is the token and 26 an item, both length-delimited (2×8+2 and
                        // 3×8+2).
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.page = input.readInt32();
                        } else if (tag == 18) {
                            // Input that is not valid UTF-8 raises InvalidProtocolBufferException,
                            // which the catch below handles.
                            this.token = input.readStringRequireUtf8();
                        } else {
                            if (tag == 26) {
                                // The list may still be the shared empty list or a frozen one, so
                                // it is copied before the first add. Later items reuse that copy.
                                if (!this.items.isModifiable()) {
                                    this.items = GeneratedMessageLite.mutableCopy(this.items);
                                }
                                // Each item is parsed with Any's own parser, and the registry is
                                // passed along for any extensions inside it.
                                this.items.add(input.readMessage(com.google.protobuf.Any.parser(), registry));
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message travels with the exception. It is wrapped in
                        // RuntimeException because dynamicMethod declares no checked exceptions.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                // Falls through: after parsing, the default instance is returned.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The unlocked check skips the lock once the parser exists. The second check
                // inside the lock stops two threads that both saw null from each creating a
                // parser.
                if (PARSER == null) {
                    synchronized (PageResult.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PageResult, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(PageResult.DEFAULT_INSTANCE);
        }
    }
}
