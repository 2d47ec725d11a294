// Stand-in for Mp4Composer's GL filter (bundled, not served).
package filters

class VideoFilter
