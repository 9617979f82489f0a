// Stand-in for the game's model layer location (class_5601): a model id and a layer name.
package net.minecraft;

public record class_5601(class_2960 model, String layer) {
}
