package dev.galrerix.mixin;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Just enough access to read the client's language ("ko_kr" etc.). */
@Mixin(class_3222.class)
public interface ServerPlayerAccessor {
    /**
     * Client language code such as "ko_kr"; Lang.langFor checks it for null before lowercasing.
     */
    @Accessor("language")
    String ti$language();
}
