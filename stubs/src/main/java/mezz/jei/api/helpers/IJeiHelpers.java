// Stand-in for mezz.jei.api.helpers.IJeiHelpers (JEI); only what the mod uses.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
