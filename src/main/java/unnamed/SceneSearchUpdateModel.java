package unnamed;

/** What SceneSearchFragmentUpdateDataEvent hands to the scene search page; no member of it is read yet. */
public class SceneSearchUpdateModel {
}
