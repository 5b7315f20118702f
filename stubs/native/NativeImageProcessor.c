/*
 * Stand-in for zomato photofilters' native library, which PhotoActivity and TextActivity load in
 * their static initialisers. The filters themselves run in Java (stubs/libs/com/zomato), so the
 * library only has to load: it defines nothing. The build compiles it for the machine it runs on.
 */
