package pellaren.omlib.compat;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_5455;
import net.minecraft.class_7225;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All persisted state is stored as one compound under VersionCompat.WHOLE_TAG, so subclasses only
 * read and write a plain tag.
 */
public abstract class CompatBlockEntity extends class_2586 {

    protected CompatBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /**
     * Restores this block entity from its persisted data.
     */
    protected abstract void readData(class_2487 tag, class_7225.class_7874 registries);

    /**
     * Stores this block entity's full persisted state.
     */
    protected abstract void writeData(class_2487 tag, class_7225.class_7874 registries);

    /**
     * Writes the data sent to the client. Defaults to the full {@link #writeData} state; override
     * to narrow it.
     */
    protected void writeClientData(class_2487 tag, class_7225.class_7874 registries) {
        writeData(tag, registries);
    }

    /**
     * Marks this block entity dirty and, on the server, sends a block update so nearby players
     * receive its client data.
     */
    public void syncToClient() {
        // The block entity is marked dirty even without a level or on the client. The update below
        // is sent only server-side.
        method_5431();
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            class_2680 state = method_11010();
            // The same state is passed as old and new, so the block itself does not change; only
            // the notification goes out.
            this.field_11863.method_8413(this.field_11867, state, state, 2);
        }
    }

    /**
     * Data the client renderer needs; call {@link #remesh} when it changes.
     *
     * @return the render data, or {@code null} if this block entity has none
     */
    @Nullable
    protected Object renderData() {
        return null;
    }

    @Nullable
    public Object getRenderData() {
        return renderData();
    }

    /**
     * Forces the client to re-render this block, for when the data it is rendering from changes.
     * A no-op server-side.
     */
    public void remesh() {
        if (this.field_11863 != null && this.field_11863.method_8608()) {
            class_2680 state = method_11010();
            // As in syncToClient, old and new state are the same, so only the re-render is
            // triggered.
            this.field_11863.method_8413(this.field_11867, state, state, 8);
        }
    }

    /** The position, under the name CamoHost declares. */
    public class_2338 getBlockPos() {
        return method_11016();
    }

    /** Whether the block entity was removed, under the name CamoHost declares. */
    public boolean isRemoved() {
        return method_11015();
    }

    /**
     * Runs cleanup when this block entity's block is removed from the world.
     */
    protected void onBlockRemoved(class_1937 level) {
    }

    @Override
    public void method_66473(class_2338 pos, class_2680 state) {
        super.method_66473(pos, state);
        // Cleanup is skipped when the block entity has no level.
        if (this.field_11863 != null) {
            this.onBlockRemoved(this.field_11863);
        }
    }

    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    protected void method_11014(class_11368 input) {
        super.method_11014(input);
        // A missing tag is read as an empty compound. readData always gets a non-null tag and must
        // cope with absent keys.
        readData(input.method_71418(VersionCompat.WHOLE_TAG).orElseGet(class_2487::new), input.method_71414());
    }

    @Override
    protected void method_11007(class_11372 output) {
        super.method_11007(output);
        class_2487 full = new class_2487();
        // Falls back to static registries when there is no level yet.
        writeData(full, registries());
        output.method_71460(VersionCompat.WHOLE_TAG, full);
    }

    /**
     * Returns the data written by {@link #writeClientData}, sent with the vanilla block entity
     * update packet.
     */
    @NotNull
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 data = new class_2487();
        // Unless writeClientData is overridden, this is the full persisted state.
        writeClientData(data, registries);
        return data;
    }

    /**
     * Registries of the current level, or a static fallback when there is no level.
     */
    private class_7225.class_7874 registries() {
        return this.field_11863 != null ? this.field_11863.method_30349() : class_5455.field_40585;
    }
}
